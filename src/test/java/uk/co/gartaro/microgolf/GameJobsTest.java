/*
 * Runs whole-game scenarios through MicroGolf on the device that GdxHarness mocks. Each test calls
 * start with a controller, then advances time by calling render, one DELTA-long frame per call,
 * and plays the player's part by stubbing keys, touches and mouse deltas on the shared input mock.
 * The helpers all work on the game field and on the static world that setUp clears, so setUp must
 * run before start. Sounds are checked through the mocks that the harness records by file name.
 * Starting a game requires the splash and the title's slide-in to have run first, and play handles
 * that.
 */
package uk.co.gartaro.microgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalMatchers.eq;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static uk.co.gartaro.microgolf.GdxHarness.DELTA;
import static uk.co.gartaro.microgolf.GdxHarness.audio;
import static uk.co.gartaro.microgolf.GdxHarness.inGroup;
import static uk.co.gartaro.microgolf.GdxHarness.input;
import static uk.co.gartaro.microgolf.GdxHarness.touch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.entities.Mine;
import uk.co.gartaro.microgolf.entities.PlayerBullet;
import uk.co.gartaro.microgolf.entities.Wall;
import uk.co.gartaro.microgolf.entities.Weaver;
import uk.co.gartaro.microgolf.screens.GameScreen;
import uk.co.gartaro.microgolf.screens.LoadingScreen;
import uk.co.gartaro.microgolf.screens.TitleScreen;
import uk.co.gartaro.microgolf.systems.AISystem;
import uk.co.gartaro.microgolf.systems.EntitySpawner;
import uk.co.gartaro.microgolf.systems.HudRenderer;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

/**
 * One test a job, driven through MicroGolf as Main joins it: create, resize, then a render a
 * frame, with the player's input on the mocked device.
 */
public class GameJobsTest {

	/**
	 * Set by start and read by every helper. A second start replaces it but does not clear the
	 * static world, because only setUp does that.
	 */
	private MicroGolf game;

	@Before
	public void setUp() throws Exception {
		// Natives must load before install. On a machine that is not x86-64, Assume skips the test
		// at this point.
		GdxHarness.natives();
		GdxHarness.install();
	}

	private void start(GameController controller) {
		game = new MicroGolf();
		game.addController(controller);
		// The controller is added before create. The game is then sized to 480x800, the same size
		// the mocked graphics report.
		game.create();
		game.resize(480, 800);
	}

	private void seconds(float s) {
		// The frame count is s / DELTA rounded, so 1.5 s gives 90 frames and 44 * DELTA gives
		// exactly 44. Each frame runs with the mocked delta time of DELTA.
		for (int i = Math.round(s / DELTA); i > 0; i--)
			game.render();
	}

	private void click(float x, float y) {
		// Presses with justTouched set for exactly one frame, then releases, so the next frame
		// sees no touch at all. Coordinates are in HUD space with y pointing up.
		touch(new float[] { x, y }, true);
		game.render();
		touch(null, false);
	}

	/** Past the splash and the title's slide-in, then PLAY. */
	private GameScreen play() {
		// Skipped when a finished game has already returned to the title. Otherwise 6.2 s (372
		// frames) passes the switch, which the splash test sees at about 367 frames.
		if (!(game.getScreen() instanceof TitleScreen))
			seconds(6.2f);
		// Before the parts have slid in, a PLAY click is ignored, as the title test shows.
		seconds(1.5f);
		click(210, 195);
		return (GameScreen) game.getScreen();
	}

	private void key(int key, boolean down) {
		// The stub stays in force until it is changed, so a key stays held across frames.
		when(input.isKeyPressed(key)).thenReturn(down);
	}

	private Sound sound(String name) {
		return (Sound) audio.get(name + ".wav");
	}

	private int plays(String name) {
		// Counts every call made on the mock, whatever the method, not only play.
		return mockingDetails(sound(name)).getInvocations().size();
	}

	private void storeHighScore(int score) {
		// The preferences file lives in the temporary folder that install creates, so each test
		// starts with no stored score.
		Preferences prefs = Gdx.app.getPreferences("lawgiver");
		prefs.putInteger("HighScore", score);
		prefs.flush();
	}

	@Test
	public void startLoadsTheResourcesAndTheStoredHighScore() {
		// Stored before start because the test expects highScore to hold the stored value as soon
		// as start returns.
		storeHighScore(1234);
		start(new KeyboardController());

		assertEquals(1234, game.highScore);
		assertEquals(340, ResourceLibrary.getTx("law").getRegionWidth());
		assertEquals(90, ResourceLibrary.getTx("bringer").getRegionHeight());
		assertNotNull(ResourceLibrary.getTx("gartaro"));
		assertNotNull(ResourceLibrary.getTx("blank"));
		assertNotNull(ResourceLibrary.getFont("calc"));
		assertSame(ResourceLibrary.getFont("start2p"), ResourceLibrary.defaultFont);
		// Each named sound resolves to the very mock the harness made for its .wav file.
		for (String s : new String[] { "bigsplosion", "fire", "ping", "ping2", "pop", "pop2", "longexplosion",
				"quietexplosion", "quietexplosion2", "quietexplosion3", "shot", "warning", "warning2" })
			assertSame(sound(s), ResourceLibrary.getSound(s));
		// Eight seconds carries the game past the splash into the title, and nothing may be logged
		// as an error on the way.
		seconds(8);
		verify(Gdx.app, never()).error(anyString(), anyString());
	}

	@Test
	public void splashPlaysItsSoundAndHandsOverToTheTitle() {
		start(new KeyboardController());
		assertTrue(game.getScreen() instanceof LoadingScreen);
		game.resize(800, 600);
		GL10 gl = mock(GL10.class);
		// Replaces the harness's stub-only GL with a mock whose calls can be verified.
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		game.render();
		// An area in the 480:800 shape, fitted to a height of 600, is 360 wide. Centring it gives
		// (800 - 360) / 2 = 220.
		verify(gl).glViewport(220, 0, 360, 600);
		seconds(1.4f);
		// Silent until about 1.4 s and played by about 1.6 s.
		verify((Sound) audio.get("beer1.ogg"), never()).play();
		seconds(0.2f);
		verify((Sound) audio.get("beer1.ogg")).play();
		seconds(4.3f);
		assertTrue(game.getScreen() instanceof LoadingScreen);
		seconds(0.2f);
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void titleStartsAGameOnPlayOnceThePartsHaveSlidIn() {
		start(new KeyboardController());
		seconds(6.2f);
		// At 6.2 s the parts have not slid in yet, so PLAY does not respond.
		click(210, 195);
		assertTrue(game.getScreen() instanceof TitleScreen);
		seconds(1.5f);
		// x 10 is beside the button, so this press misses it.
		click(10, 195);
		assertTrue(game.getScreen() instanceof TitleScreen);
		click(210, 195);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertNotNull(World.player);
	}

	@Test
	public void keyboardSteersThePlayerAndHeldFireShootsAtMostEveryTenthOfASecond() {
		start(new KeyboardController());
		play();
		// CONTROL_LEFT fires. One second is 60 frames, and a shot at most every 0.1 s gives 10, or
		// 11 if one comes on the first frame. Each shot plays "shot" once.
		key(Keys.CONTROL_LEFT, true);
		seconds(1);
		key(Keys.CONTROL_LEFT, false);
		int lasers = inGroup("playerbullets").size();
		assertTrue("lasers: " + lasers, lasers >= 10 && lasers <= 11);
		assertEquals(lasers, plays("shot"));

		// D drives x negative. After two seconds held, x rests at -150 and goes no further. LEFT
		// then brings it back past -130 within half a second.
		key(Keys.D, true);
		seconds(0.5f);
		assertTrue(World.player.x < -20);
		seconds(1.5f);
		assertEquals(-150, World.player.x, 0);
		key(Keys.D, false);
		key(Keys.LEFT, true);
		seconds(0.5f);
		assertTrue(World.player.x > -130);
	}

	private int spawned() {
		// Counts walls and the enemies carrying WEAVER or CHARGER behaviour, so mines and bullets
		// are left out.
		int n = inGroup("walls").size();
		for (GameObject o : inGroup("enemies"))
			if (o.getBehaviour("WEAVER") != null || o.getBehaviour("CHARGER") != null)
				n++;
		return n;
	}

	@Test
	public void spawnerBringsAnEnemyEveryHundredStepsAndAMineBurstsNearThePlayer() {
		start(new KeyboardController());
		play();
		game.render();
		assertEquals(1, spawned());
		// Every physics body other than the player starts far down the track, beyond z 1400.
		for (GameObject o : GameObject.actives)
			if (o.getBehaviour("PHYSICS") != null && o != World.player)
				assertTrue(o.z > 1400);
		// The second spawn arrives between 45 and 55 frames after the first check, and the third
		// within the next 50 frames.
		seconds(44 * DELTA);
		assertEquals(1, spawned());
		seconds(10 * DELTA);
		assertEquals(2, spawned());
		seconds(50 * DELTA);
		assertEquals(3, spawned());

		GameObject mine = Mine.New(0, 0, 230);
		// The mine bursts on the very next frame into 8 enemy bullets.
		game.render();
		assertFalse(mine.Alive);
		assertEquals(8, inGroup("enemybullets").size());
		// Quieter by the mine's distance down the track, z 230.
		verify(sound("pop")).play(eq(0.885f, 1e-3f), anyFloat(), anyFloat());

		// A weaver as the spawner makes one: it comes on with the grid and weaves at its frequency.
		GameObject weaver = Weaver.New(-100, 0, 1000, -180, 50, 20);
		AISystem.instance.updateDelta(0.5f);
		// z goes from 1000 to 910 in 0.5 s, which is 180 a second for the speed of -180.
		assertEquals(910, weaver.z, 1e-3f);
		assertEquals(-100 + 50 * MathUtils.sinDeg(200), weaver.x, 1e-3f);
	}

	@Test
	public void laserKillsAnEnemyForItsPointsAndDiesOnAWall() {
		start(new KeyboardController());
		GameScreen screen = play();
		// The two are 20 apart in z at the same x, so within 6 frames they meet. The kill gives
		// 100 points. Volume 0.7 fits the fall with distance, 1 - 600/2000.
		GameObject weaver = Weaver.New(50, 0, 600, 0, 0, 20);
		GameObject laser = PlayerBullet.New(50, 0, 580);
		seconds(0.1f);
		assertFalse(GameObject.actives.contains(weaver));
		assertFalse(GameObject.actives.contains(laser));
		assertEquals(100, screen.score);
		verify(sound("ping")).play(anyFloat(), anyFloat(), anyFloat());
		verify(sound("quietexplosion2")).play(eq(0.7f, 1e-3f), anyFloat(), anyFloat());

		// The wall takes the laser but survives it, and the score stays at 100.
		GameObject wall = Wall.New(0, 0, 600, 0);
		laser = PlayerBullet.New(50, 0, 580);
		seconds(0.1f);
		assertFalse(GameObject.actives.contains(laser));
		assertTrue(wall.Alive);
		assertEquals(100, screen.score);
	}

	/** Waits out the spawn invincibility, then runs a wall into the player. */
	private void die() {
		// A wall at z 160 moving at -180 reaches the player within 0.4 s.
		seconds(1.1f);
		Wall.New(-50, 0, 160, -180);
		seconds(0.4f);
		assertNull(World.player);
	}

	@Test
	public void aWallKillsThePlayerWhoReturnsUntilTheThirdDeathEndsTheGame() {
		start(new KeyboardController());
		play();
		GameObject first = World.player;
		die();
		// The player returns within a second as a new object.
		seconds(1);
		assertNotNull(World.player);
		assertNotSame(first, World.player);
		die();
		seconds(1);
		die();
		// After the third death and 1.2 s, the game is over and the HUD fade is full. The game
		// screen stays for up to 2 s more, then the title returns.
		seconds(1.2f);
		assertNull(World.player);
		assertTrue(EntitySpawner.instance.gameOver);
		assertEquals(1, HudRenderer.instance.fade, 0);
		assertTrue(game.getScreen() instanceof GameScreen);
		seconds(2);
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	/**
	 * An optional hit scores one weaver for 100 points. Setting end then ends the game, and a
	 * single render returns to the title.
	 */
	private void finish(boolean scoreOneWeaver) {
		play();
		if (scoreOneWeaver) {
			Weaver.New(50, 0, 600, 0, 0, 20);
			PlayerBullet.New(50, 0, 580);
		}
		seconds(0.1f);
		EntitySpawner.instance.end = true;
		game.render();
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void aFinishedGameIsTheLastScoreAndABetterOneIsStoredAsBest() {
		// The stored 50 is lower than 100, so 100 replaces it.
		storeHighScore(50);
		start(new KeyboardController());
		finish(true);
		assertEquals(100, game.lastScore);
		assertEquals(100, game.highScore);
		// A second game scores the same hit once, not once for each game played.
		finish(true);
		assertEquals(100, game.lastScore);
		finish(false);
		assertEquals(0, game.lastScore);
		assertEquals(100, game.highScore);

		// install did not run again, so the same preferences folder supplies the stored best.
		start(new KeyboardController());
		assertEquals(100, game.highScore);
	}

	@Test
	public void mouseMotionSteersAsAClampedJoystickAndTouchFires() {
		start(new MouseController());
		play();
		// A mouse delta of 100 per frame for one second leaves the player at about -100, within 3.
		when(input.getDeltaX()).thenReturn(100);
		seconds(1);
		assertEquals(-100, World.player.x, 3);
		when(input.getDeltaX()).thenReturn(0);
		// A touch held with justTouched false still fires: 0.25 s (15 frames) gives 3 bullets.
		touch(new float[] { 0, 0 }, false);
		seconds(0.25f);
		assertEquals(3, inGroup("playerbullets").size());
	}

	@Test
	public void secondMouseControllerGivesTheGroundPointUnderThePointer() {
		Camera camera = new SimpleRenderer3D().camera;
		// Confirms the camera sees far down the track before the rays are tested.
		assertTrue(camera.frustum.pointInFrustum(new Vector3(0, 0, 1990)));
		MouseController2 mouse = new MouseController2();
		// A pointer at the window's centre column (x 240, y 400) gives ground point x 0 and y
		// about 52.6.
		when(input.getY()).thenReturn(400);
		when(input.getX()).thenReturn(240);
		mouse.update(DELTA, camera, new Rectangle(0, 0, 480, 800));
		assertEquals(0, mouse.getDirection().x, 1e-3f);
		assertEquals(52.6f, mouse.getDirection().y, 0.1f);
		when(input.getX()).thenReturn(460);
		mouse.update(DELTA, camera, new Rectangle(0, 0, 480, 800));
		assertEquals(-63.35f * 24 * 200, mouse.getDirection().x, 100);
		// Above the window the ray misses the ground, and the last ground point stays.
		when(input.getY()).thenReturn(-100);
		mouse.update(DELTA, camera, new Rectangle(0, 0, 480, 800));
		assertEquals(-63.35f * 24 * 200, mouse.getDirection().x, 100);
		assertEquals(52.6f, mouse.getDirection().y, 0.1f);
	}

	@Test
	public void libraryLoadsRegionsMusicAndAnimationsAndTheHudWidgetsReadTheTouches() {
		start(new KeyboardController());
		// The arguments are a region at x 8, y 16, 32 wide and 64 high.
		ResourceLibrary.LoadTexture("cell", "textures/texture.png", 8, 16, 32, 64);
		TextureRegion cell = ResourceLibrary.getTx("cell");
		assertEquals(8, cell.getRegionX());
		assertEquals(64, cell.getRegionHeight());

		ResourceLibrary.LoadMusic("a", "sounds/fire.wav", true, 0.5f);
		ResourceLibrary.LoadMusic("b", "sounds/pop.wav", false, 1f);
		Music a = ResourceLibrary.getMusic("a");
		Music b = ResourceLibrary.getMusic("b");
		verify(a).setLooping(true);
		verify(a).setVolume(0.5f);
		// playMusic stops the music that is playing before it starts the next one. An unknown name
		// only stops the current music.
		ResourceLibrary.playMusic("a");
		verify(a).play();
		ResourceLibrary.playMusic("b");
		verify(a).stop();
		verify(b).play();
		ResourceLibrary.playMusic("none");
		verify(b).stop();

		ResourceLibrary.makeAnimation("law", 34, 90, 0.1f);
		// One second is 10 frames of 0.1 s, and 340 / 34 is 10.
		assertEquals(1f, ResourceLibrary.getAnimation("law").animationDuration, 1e-6f);
		ResourceLibrary.makeAnimation("pair", 0.5f, cell, ResourceLibrary.getTx("law"));
		// Two frames of 0.5 s each, so time 0.6 falls on the second frame.
		assertSame(ResourceLibrary.getTx("law"), ResourceLibrary.getAnimation("pair").getKeyFrame(0.6f));

		HudRenderer hud = HudRenderer.instance;
		// Held but not just touched: the control button and the strip respond, but Button needs a
		// fresh touch.
		touch(new float[] { 325, 42 }, false);
		hud.update();
		assertTrue(hud.ControlButton("gartaro", 70, 10));
		assertEquals(0.5f, hud.TouchStrip("gartaro", 70, 10).x, 1e-3f);
		assertFalse(hud.Button("PLAY", 300, 50));
		touch(new float[] { 325, 42 }, true);
		hud.update();
		assertTrue(hud.Button("PLAY", 300, 50));
		// Only the button under the pointer reports a press.
		assertFalse(hud.Button("PLAY", 200, 200));
		touch(null, false);
		// After release the control reads false and the strip's x falls back to 0.
		hud.update();
		assertFalse(hud.ControlButton("gartaro", 70, 10));
		assertEquals(0, hud.TouchStrip("gartaro", 70, 10).x, 0);
		// Draws whatever the calls above queued.
		hud.render(DELTA);
	}

}

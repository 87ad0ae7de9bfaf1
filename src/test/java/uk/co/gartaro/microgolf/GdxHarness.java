package uk.co.gartaro.microgolf;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Assume;

import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.systems.ControlSystems;
import uk.co.gartaro.microgolf.systems.HudRenderer;
import uk.co.gartaro.microgolf.systems.PhysicsSystem;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

/**
 * Puts libGDX's device behind mocks, so the game runs with no window: GL10 with no GL11 or GL20
 * (meshes use vertex arrays), a 480x800 screen, mocked input, audio and app, and the backend's
 * real files and preferences (in a temporary folder).
 */
public class GdxHarness {

	public static final float DELTA = 1 / 60f;
	public static Input input;
	/** Every sound and music the game asked for, by file name. */
	public static Map<String, Object> audio = new HashMap<String, Object>();

	/** Loads the gdx natives. They are x86-64 only, so elsewhere the test is skipped. */
	public static void natives() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("gdx 0.9.9 natives are x86-64 only", arch.equals("amd64") || arch.equals("x86_64"));
		GdxNativesLoader.load();
	}

	public static void install() throws Exception {
		GL10 gl = mock(GL10.class, withSettings().stubOnly());
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.gl11 = null;
		Gdx.gl20 = null;
		Gdx.graphics = mock(Graphics.class, withSettings().stubOnly());
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		when(Gdx.graphics.getDeltaTime()).thenReturn(DELTA);
		input = mock(Input.class, withSettings().stubOnly());
		Gdx.input = input;
		Gdx.files = new LwjglFiles();
		audio.clear();
		Gdx.audio = mock(Audio.class, withSettings().stubOnly());
		when(Gdx.audio.newSound(any(FileHandle.class))).thenAnswer(i -> load(i.getArgument(0), Sound.class));
		when(Gdx.audio.newMusic(any(FileHandle.class))).thenAnswer(i -> load(i.getArgument(0), Music.class));
		final File prefs = Files.createTempDirectory("prefs").toFile();
		Gdx.app = mock(Application.class);
		when(Gdx.app.getPreferences(anyString()))
			.thenAnswer(i -> new LwjglPreferences(new FileHandle(new File(prefs, (String) i.getArgument(0)))));
		resetWorld();
	}

	/** Reads the file as the real backend would, so a missing one fails. */
	private static <T> T load(FileHandle file, Class<T> type) {
		file.readBytes();
		T t = mock(type, file.name());
		audio.put(file.name(), t);
		return t;
	}

	/** The static state that the game keeps between runs, cleared. */
	public static void resetWorld() throws Exception {
		for (GameObject o : GameObject.actives)
			o.makePersistent(false);
		GameObject.removeAll();
		World.player = null;
		World.grid = null;
		ControlSystems.controllers.clear();
		ControlSystems.current = null;
		PhysicsSystem.instance = new PhysicsSystem();
		SimpleRenderer3D.instance = null;
		HudRenderer.instance = null;
		ResourceLibrary.sounds.clear();
		for (String name : new String[] { "textures", "fonts", "animations" }) {
			Field f = ResourceLibrary.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
		MathUtils.random = new Random(1);
	}

	/** The live objects whose physics group is the one given. */
	public static List<GameObject> inGroup(String group) {
		List<GameObject> found = new ArrayList<GameObject>();
		for (GameObject o : GameObject.actives) {
			PhysicsBehaviour p = (PhysicsBehaviour) o.getBehaviour("PHYSICS");
			if (o.Alive && p != null && group.equals(p.collisionGroup))
				found.add(o);
		}
		return found;
	}

	/** One pointer held at HUD coordinates (y up), or released with null. */
	public static void touch(float[] at, boolean justTouched) {
		when(input.justTouched()).thenReturn(justTouched);
		when(input.isTouched()).thenReturn(at != null);
		when(input.isTouched(0)).thenReturn(at != null);
		if (at != null) {
			when(input.getX(0)).thenReturn((int) at[0]);
			when(input.getY(0)).thenReturn((int) (800 - at[1]));
		}
	}

}

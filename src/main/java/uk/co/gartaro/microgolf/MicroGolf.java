/*
 * Top-level game. create builds the HUD camera and sprite batch and every screen, then shows the
 * loading screen. It then loads textures, fonts and sounds by key and reads the stored high score.
 * resize fits the fixed 480x800 world to the window height, centred, and stores that in
 * glViewport. ChangeScreen switches between title and game, saving a new high score on the way
 * back to the title. addController registers input sources.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import uk.co.gartaro.microgolf.screens.GameScreen;
import uk.co.gartaro.microgolf.screens.LoadingScreen;
import uk.co.gartaro.microgolf.screens.TitleScreen;
import uk.co.gartaro.microgolf.systems.ControlSystems;
import uk.co.gartaro.microgolf.systems.HudRenderer;
import uk.co.gartaro.microgolf.systems.ParticleSystem3D;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

public class MicroGolf extends Game implements ApplicationListener {

	private StageTestScreen screen;
	private LoadingScreen loading;
	private GameScreen game;
	private TitleScreen title;
	
	private OrthographicCamera hudCamera;
	private SpriteBatch batch;
	public Rectangle glViewport;
	public int highScore;

	public enum ScreenTypes {
		TITLE,
		GAME,
		LOADING,
		OPTIONS,
		CREDITS,
		STATS
	}
	
	
	
	@Override
	public void create() {
		hudCamera = new OrthographicCamera(480,800);
		// Moving by half the size puts world (0,0) at the bottom-left, so the HUD shows x 0..480
		// and y 0..800.
		hudCamera.translate(240,400);
		hudCamera.update();
		batch = new SpriteBatch();
		HudRenderer.initialise().setSpriteBatch(batch).setCamera(hudCamera);
		
		screen = new StageTestScreen();
		loading = new LoadingScreen(this);
		title = new TitleScreen(this);
		game = new GameScreen(this);
		
		new ParticleSystem3D();
		// The splash is shown first and hands over to the title itself. Its show() loads its own
		// logo and sound, so it needs none of the resources below.
		setScreen (loading);
		
		ResourceLibrary.LoadTextures ("textures/texture.png", "textures/texture.map");
		ResourceLibrary.LoadTexture("blank", "textures/blank.png");
		ResourceLibrary.loadFont("start2p", "fonts/PressStart2P.fnt", false);
		ResourceLibrary.loadFont("calc", "fonts/calc.fnt", false);
		
		ResourceLibrary.setDefaultFont("start2p");
		ResourceLibrary.LoadSound("bigsplosion", "sounds/bigsplosion.wav");
		ResourceLibrary.LoadSound("fire", "sounds/fire.wav");
		ResourceLibrary.LoadSound("ping", "sounds/ping.wav");
		ResourceLibrary.LoadSound("ping2", "sounds/ping2.wav");
		ResourceLibrary.LoadSound("pop", "sounds/pop.wav");
		ResourceLibrary.LoadSound("pop2", "sounds/pop2.wav");
		ResourceLibrary.LoadSound("longexplosion", "sounds/longexplosion.wav");
		ResourceLibrary.LoadSound("quietexplosion", "sounds/quietexplosion.wav");
		ResourceLibrary.LoadSound("quietexplosion2", "sounds/quietexplosion2.wav");
		ResourceLibrary.LoadSound("quietexplosion3", "sounds/quietexplosion3.wav");
		ResourceLibrary.LoadSound("shot", "sounds/shot.wav");
		ResourceLibrary.LoadSound("warning", "sounds/warning.wav");
		ResourceLibrary.LoadSound("warning2", "sounds/warning2.wav");

		// The same preferences name is used in ChangeScreen, so a score saved there is read back
		// here.
		Preferences prefs = Gdx.app.getPreferences("lawgiver");

	    if (prefs.contains("HighScore")) {
	    	System.out.printf("loading high score\n");
	    	// Read only when the key exists; otherwise highScore keeps its default of 0.
	    	highScore = prefs.getInteger("HighScore");
	    	System.out.printf("high score : %s\n", highScore);
	    }
		
		
				
	}

	@Override
	public void dispose() {
	}

	@Override
	public void resize(int width, int height) {

	    final int screenwidth = width;
	    final int screenheight = height;


	    final float worldHeight = 800, worldWidth = 480;         

	    // scale the fixed world to fit the screen height, centred horizontally
	    float scaleFactor = screenheight / worldHeight;
	    
	    System.out.printf("Scale factor : %s\n", scaleFactor);

	    // Example: a 1200x800 window gives scale 1, a 480x800 viewport, xOffset 600-240 = 360 and
	    // yOffset 0.
	    height = (int) (worldHeight * scaleFactor);
	    width = (int) (worldWidth * scaleFactor);

	    // Integer division; a negative offset comes from a window narrower than the scaled world.
	    final int xOffset = screenwidth / 2 - width / 2;
	    final int yOffset = screenheight / 2 - height / 2;
	    
	    System.out.printf("Screen dimensions : %sx%s\n", screenwidth, screenheight);
	    System.out.printf("Scale factor : %s\n", scaleFactor);
	    
	    glViewport = new Rectangle (xOffset, yOffset, width, height);
	    // Runs after glViewport is replaced and is skipped while no renderer exists.
	    if (SimpleRenderer3D.instance != null) 
	    	SimpleRenderer3D.instance.calculateViewport();
	    // The shown screen gets the real window size.
	    super.resize(screenwidth, screenheight);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	public int lastScore = 0;
	public void ChangeScreen(ScreenTypes type)
	{
		// Only TITLE and GAME switch screens; other types do nothing.
		if (type == ScreenTypes.TITLE)
		{
			lastScore = game.score;
			// Saved only when strictly higher; flush writes the value to storage.
			if (lastScore > highScore)
			{
				highScore = lastScore;
			      Preferences prefs = Gdx.app.getPreferences("lawgiver");
			      prefs.putInteger("HighScore", highScore);
			      prefs.flush();
			}
			
			setScreen (title);
		}
		if (type == ScreenTypes.GAME)
			setScreen (game);		
	}

	public void addController(GameController controller) {	
		ControlSystems.controllers.add(controller);
		// The first controller registered becomes current; later ones are only added to the list.
		if (ControlSystems.current == null) ControlSystems.current = controller; 
	}

}

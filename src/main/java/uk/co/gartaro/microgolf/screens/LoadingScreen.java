/*
 * Shows a splash logo on a 480x800 world letterboxed to the screen's height. It plays a sound once
 * and fades the logo to black, then hands over to the title screen. show() loads the texture,
 * sprite batch and sound and computes the viewport, render() uses them, and hide() disposes them,
 * so render() must only run between show() and hide(). Because time starts at -1, the sound plays
 * 1.5 s after show, the fade starts at 4 s and the switch happens at 6 s.
 */
package uk.co.gartaro.microgolf.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import uk.co.gartaro.microgolf.MicroGolf;

public class LoadingScreen implements Screen {

	private float time;
	private MicroGolf parent;
	public LoadingScreen(MicroGolf microGolf) {
		this.parent = microGolf;
	}
	private boolean soundPlayed = false;
	private float soundDelay = 0.5f;
	private OrthographicCamera cam;
	private SpriteBatch batch;
	private Texture tx;
	private TextureRegion logo;
	private Sound beerSound;
	private Color color = new Color();

	@Override
	public void render(float delta) 
	{
		time += delta;
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// glViewport comes from show() or the latest resize(), so only the scaled 480x800 area is
		// drawn.
		Gdx.gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);

		batch.setProjectionMatrix(cam.combined);
		// The switch is checked before any drawing, so nothing is drawn with the batch after
		// hide() has disposed it.
		if(time > 5)
		{
			System.out.println("Switching to TITLE screen");
			parent.ChangeScreen(MicroGolf.ScreenTypes.TITLE);
			// hide() has disposed the batch and logo.
			return;
		}
		if(time > 3)
		{
			// Half a unit per second takes each channel from 1 to 0 in the two seconds before the
			// switch at time 5.
			color.r = Math.max(0, color.r-delta/2);
			color.b = Math.max(0, color.b-delta/2);
			color.g = Math.max(0, color.g-delta/2);
			color.a = Math.max(0, color.a-delta/2);
		}
		// soundPlayed keeps the sound to a single play per show().
		if(time > soundDelay && !soundPlayed)
		{
			beerSound.play();
			soundPlayed = true;
		}
		batch.begin();
		batch.setColor(color);
		batch.draw(logo, 0, 0, 480, 800);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		int screenwidth = width;
		int screenheight = height;
		float worldHeight = 800;
		float worldWidth = 480;
		// Scaling follows the screen height only. Example: a 1920x1080 screen gives a scale of
		// 1.35, a 648x1080 viewport and an xOffset of 960 - 324 = 636, which centres it with bars
		// at the sides.
		float scaleFactor = screenheight / worldHeight;
		System.out.printf("Scale factor : %s\n", scaleFactor);
		// The width and height parameters are reused here to hold the scaled world size.
		height = (int) (worldHeight * scaleFactor);
		width = (int)  (worldWidth * scaleFactor);
		int xOffset = screenwidth/2 - width/2;
		int yOffset = screenheight/2 - height/2;
		System.out.printf("Screen dimensions : %sx%s\n", screenwidth, screenheight);
		System.out.printf("Scale factor : %s\n", scaleFactor);
		glViewport = new Rectangle(xOffset, yOffset, width, height);
		System.out.printf("Viewport : %s\n", glViewport);	
	}
	private Rectangle glViewport;

	@Override
	public void show() 
	{
		// Starting below zero delays every timed step in render() by one second.
		time = -1;
		soundPlayed = false;
		cam = new OrthographicCamera();

		int screenwidth = Gdx.graphics.getWidth();
		int screenheight = Gdx.graphics.getHeight();
		float worldHeight = 800;
		float worldWidth = 480;
		float scaleFactor = screenheight / worldHeight;
		System.out.printf("Scale factor : %s\n", scaleFactor);
		int height = (int) (worldHeight * scaleFactor);
		int width = (int)  (worldWidth * scaleFactor);
		// The camera always views the fixed 480x800 world, whatever the screen size; only the
		// glViewport rectangle changes with the screen.
		cam.viewportHeight = worldHeight;
		cam.viewportWidth = worldWidth;
		int xOffset = screenwidth/2 - width/2;
		int yOffset = screenheight/2 - height/2;
		System.out.printf("Screen dimensions : %sx%s\n", screenwidth, screenheight);
		System.out.printf("Scale factor : %s\n", scaleFactor);
		glViewport = new Rectangle(xOffset, yOffset, width, height);
		System.out.printf("Viewport : %s\n", glViewport);	

		// Centring the camera on the world's middle maps world coordinates 0..480 by 0..800 onto
		// the view, which matches the draw at 0,0 with size 480x800.
		cam.position.set(worldWidth/2, worldHeight/2, 0);
		cam.update();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);
		tx = new Texture(Gdx.files.internal("textures/beerandgames512.png"));
		// Only the 340x480 region of the texture is used, and render() stretches it over the whole
		// 480x800 world.
		logo = new TextureRegion(tx, 0, 0, 340, 480);
		beerSound  = Gdx.audio.newSound(Gdx.files.internal("sounds/beer1.ogg"));
		this.color.set(Color.WHITE);
	}

	@Override
	public void hide() {
		tx.dispose();
		batch.dispose();
		beerSound.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}

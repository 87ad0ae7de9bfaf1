package uk.co.gartaro.microgolf.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

import uk.co.gartaro.microgolf.MicroGolf;
import uk.co.gartaro.microgolf.systems.HudRenderer;

/**
 * Base of the screens that draw through the HUD. Each frame the touches are read before onRender,
 * which queues HUD items, and the HUD draws them afterwards in the game's viewport.
 */
public abstract class AbstractScreen implements Screen {

	protected MicroGolf parent;

	public abstract void onRender(float delta);

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		HudRenderer.instance.update();
		onRender(delta);

		Rectangle v = parent.glViewport;
		Gdx.gl.glViewport((int) v.x, (int) v.y, (int) v.width, (int) v.height);
		HudRenderer.instance.render(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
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

/*
 * Renders a scene2d stage, advancing it in fixed steps of 1/100 s for as long as runTime remains,
 * and draws it every frame.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class StageTestScreen implements Screen{

	private Stage stage;
	
	public StageTestScreen()
	{
		stage = new Stage();
	}
	
	private double accumulator = 0;
	private double runTime = 0;
	
	private double frameTime = 1d / 100;
	
	private float Accelerator = 1f;
	
	@Override
	public void render(float delta) {		
		// Scaled frame time is banked and spent in whole steps, with the remainder carried; a
		// delta of 0.025 runs two steps and keeps 0.005. When less than one step of runTime is
		// left, one last step runs and both counters reset.
		if (runTime > frameTime)
		{
    		accumulator += delta * Accelerator;		
    		runTime -= delta * Accelerator;
    		
    		while (accumulator >= frameTime){
    			stage.act((float)frameTime); 
    			accumulator -= frameTime;
    		}
		}
		else if (runTime > 0)
		{
			stage.act((float)frameTime); 
			accumulator = 0;
			runTime = 0;
		}
		
		
		stage.draw();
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
		stage.dispose();
	}

}

/*
 * Turns left/right keys (A/D or arrows) into a horizontal stick value. Holding a key ramps x by 5
 * per second, pressing the opposite way first snaps x to zero, and with no key pressed x shrinks
 * to 0.8 of its value each update. Left control fires.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class KeyboardController implements GameController {

	@Override
	public ControlTypes getControlType() {
		return ControlTypes.JOYSTICK;
	}

	private Vector2 stick = new Vector2();

	@Override
	public void update(float deltatime, Camera camera, Rectangle viewport) {
		if (Gdx.input.isKeyPressed(Input.Keys.A) ||
		Gdx.input.isKeyPressed(Input.Keys.LEFT))
		{
			if (stick.x > 0) stick.x = 0;
			// At deltatime 1/60 x moves about 0.083 per frame, reaching 1 after about 12 frames.
			stick.x -= 5f * deltatime;
		} else
		if (Gdx.input.isKeyPressed(Input.Keys.D) ||
			Gdx.input.isKeyPressed(Input.Keys.RIGHT))
		{
			if (stick.x < 0) stick.x = 0;			
			stick.x += 5f * deltatime;
		} else
			stick.x *= 0.8f;
		
		// Caps the stick length at 1.
		if (stick.len() > 1) stick.nor(); 
	}

	@Override
	public Vector2 getDirection() {
		return stick;
	}

	@Override
	public boolean getFire() {
		return Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT);
	}

	@Override
	public void drawUIElements() {		
	}

	@Override
	public String getDescription() {
		return "Movement tracks mouse motion";
	}

	@Override
	public String getName() {
		return "MOUSE 1";
	}

}

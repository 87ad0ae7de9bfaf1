/*
 * Adds raw mouse deltas into a virtual stick held inside a circle of radius twitch (50), then
 * scales it into direction with length at most 1. The stick does not decay; it stays until
 * opposite mouse motion brings it back. Any touch or click fires.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MouseController implements GameController {

	@Override
	public ControlTypes getControlType() {
		return ControlTypes.JOYSTICK;
	}

	private Vector2 stick = new Vector2();
	private Vector2 direction = new Vector2();
	
	private float twitch = 50f;
	
	@Override
	public void update(float deltatime, Camera camera, Rectangle viewport) {

		float dx = Gdx.input.getDeltaX();
		float dy = Gdx.input.getDeltaY();
		stick.add(dx,dy);
		
		
		
		if (stick.len() > twitch)
			stick.nor().mul(twitch);
		
		direction.set(stick).mul(1.0f/twitch);
	}

	@Override
	public Vector2 getDirection() {
		return direction;
	}

	@Override
	public boolean getFire() {
		return Gdx.input.isTouched();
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

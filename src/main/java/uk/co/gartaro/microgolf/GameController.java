/*
 * Contract for an input source: update receives frame time, camera and viewport, after which
 * getDirection and getFire report the current input.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public interface GameController {

	public static enum ControlTypes
	{
		JOYSTICK,
		TARGET
	}
	
	ControlTypes getControlType();
	
	void update(float deltatime, Camera camera, Rectangle viewport);
	Vector2 getDirection();
	boolean getFire();
	void drawUIElements();
	String getDescription();
	String getName();
	
}

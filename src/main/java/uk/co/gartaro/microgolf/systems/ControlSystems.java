/*
 * Static registry of game controllers plus the one currently in use.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.utils.Array;

import uk.co.gartaro.microgolf.GameController;

public class ControlSystems {
	public static Array<GameController> controllers = new Array<GameController>();
	public static GameController current;
}

/*
 * Moves its object at 300 units per second toward random waypoints ahead in negative z, and now
 * and then drops a mine.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import uk.co.gartaro.microgolf.entities.Mine;

public class ChargerBehaviour extends AIBehaviour {
	
	public String getName()
	{
		return "CHARGER";
	}	
	
	private int nextTarget = 0;
	private int targetTime = 100;
	private Vector2 target = new Vector2();
	private Vector2 vector = new Vector2();
	
	private float speed = 300;
	private float axis;
	
	@Override
	public void updateDelta(double delta)
	{
		// nextTarget is 0 only at the start and then only grows, so after the first waypoint a new
		// one is picked only on arrival within 10 units.
		if (nextTarget <= 0 || target.dst(go.x, go.z) < 10)
		{
        	//get a new target, somewhere along direction of travel
			target.y = MathUtils.random(go.z - 300, go.z - 600);
			target.x = MathUtils.random(-150, 150);
			nextTarget = targetTime;
			vector.set(target).sub(go.x, go.z);
	    	vector.nor().mul(speed);

		}
		
		//occasionally drop a mine
		if (MathUtils.random(100) == nextTarget % 100 && go.z > 200)
		{ 
			Mine.New(go.x, go.y, go.z);
		}
		
    	nextTarget++;	
    	go.x += vector.x * delta;
    	go.z += vector.y * delta;
	}
	
	public static ChargerBehaviour New()
	{
		return new ChargerBehaviour();
	}
	
}

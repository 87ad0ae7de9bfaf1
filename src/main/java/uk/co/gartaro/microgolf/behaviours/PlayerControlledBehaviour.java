/*
 * Each update moves the player sideways from the current controller and fires while the fire input
 * is held. kill plays out the death after a short delay.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.math.Vector2;

import uk.co.gartaro.microgolf.Effects;
import uk.co.gartaro.microgolf.GameController;
import uk.co.gartaro.microgolf.IAction;
import uk.co.gartaro.microgolf.entities.PlayerBullet;
import uk.co.gartaro.microgolf.systems.ControlSystems;
import uk.co.gartaro.microgolf.systems.EntitySpawner;

//this component handles user input (via the control system) and moves the player character
public class PlayerControlledBehaviour extends AIBehaviour {
	
	public String getName()
	{
		return "PLAYER";
	}
	
				
	public float invincibility = 1; //expressed in seconds
	    
    private Vector2 direction = new Vector2();  

    
    @Override
    public void updateDelta(double delta)
    {		
    	// Counts down even while dying, and never goes below 0.
    	invincibility = (float) Math.max(invincibility - delta, 0);
    	if (dying) return;
    			
    	if (ControlSystems.current == null)
    		return;   	
    	
        direction.set(ControlSystems.current.getDirection());
    	    	
        // A joystick moves the player relatively, at 100 units per second per unit of input with x
        // negated; any other control sets x directly to the input value.
        if (ControlSystems.current.getControlType() == GameController.ControlTypes.JOYSTICK)
        {
        	//adjust left / right
        	go.x -= direction.x * 100 * delta;
        }    
        else
        {
        	//adjust left / right
        	
        	go.x = direction.x;
        	
        }
        
        //bound movement
        go.x = Math.min(150, Math.max(-150, go.x));
        
        // Math.max clamps the cooldown to exactly 0, which fire checks for, so at most one bullet
        // leaves every 0.1 s.
        fireTime = (float) Math.max(0, fireTime - delta);
    	       
    	if (ControlSystems.current.getFire())
    		fire();
    }
    
    private float fireDelay = .1f;
    private float fireTime = 0;
    
    private boolean dying = false;
    
    private void fire()
    {
    	if (fireTime == 0)
    	{
    		PlayerBullet.New(go.x, 0, go.z);
    		fireTime = fireDelay;
    	}
    }

    public static PlayerControlledBehaviour New()
    {
    	return new PlayerControlledBehaviour();
    }
    
    
    /**
     * Only the first call acts; after 0.3 s the timeout marks the object dead, explodes its mesh
     * and tells the spawner the player died.
     */
    public void kill()
    {
    	if (dying) return;
    	
    	dying = true;
    	
    	//explode mesh
    	go.addBehaviour(TimeoutBehaviour.New().setTimeout(.3f).setAction(new IAction() {			
			@Override
			public void invoke() {
				MeshBehaviour m = (MeshBehaviour)go.getBehaviour("MESH");
				Effects.explodeVerts(m);	
				EntitySpawner.instance.playerDied();
			}
						
		}));
    	
    }
}

/*
 * Holds an object's x and z velocity, hitbox and collision group for PhysicsSystem, reusing
 * instances through a pool.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.microgolf.systems.PhysicsSystem;

//this behaviour holds velocity, hitbox and collision group for the physics system


public class PhysicsBehaviour extends abstractBehaviour {

	 public String getName()
	 {
		 return "PHYSICS";
	 }
	 
    public float dz;
    public float dx;
    
    public String collisionGroup;
    public Rectangle hitBox = new Rectangle();
    
    
    @Override
    public void register()
    {
    	PhysicsSystem.instance.add(this);
    }
    
    @Override
    public void unRegister()
    {
    	  PhysicsSystem.instance.remove(this);
          
          go = null;
          // The instance goes back to the pool here, so it must not be touched after unRegister;
          // New may hand it out again.
          pool.free(this);
    }
    
    /**
     * Starts with room for 100 instances and creates new ones through newObject when empty.
     */
    private static Pool<PhysicsBehaviour> pool = new Pool<PhysicsBehaviour>(100) {
		@Override
		protected PhysicsBehaviour newObject() {
			return new PhysicsBehaviour();
		}};
    
    public static PhysicsBehaviour New()
    {
    	// Velocity and group are reset for reused instances but hitBox is not, so it keeps its
    	// last box until setHitbox is called.
    	PhysicsBehaviour b = pool.obtain();
    	b.dx = 0;
    	b.dz = 0;
    	b.collisionGroup = "";    	
        return b;
    }

    public PhysicsBehaviour setDxDz(float x, float z)
	{
		dx = x;
		dz = z;
		
		return this;
	}
	
	/**
	 * The vector's y component becomes dz.
	 */
	public PhysicsBehaviour setDxDz(Vector2 vector)
	{
		dx = vector.x;
		dz = vector.y;
		
		return this;
	}
	
	public PhysicsBehaviour setCollisionGroup(String newGroup)
	{
		collisionGroup = newGroup;
		return this;
	}
	
	public PhysicsBehaviour setHitbox(Rectangle r)
	{
		hitBox.set(r);
		return this;
	}
	
	public PhysicsBehaviour setHitbox(float x, float y, float w, float h)
	{
		hitBox.set(x, y, w, h);
		return this;
	}
    
    

}

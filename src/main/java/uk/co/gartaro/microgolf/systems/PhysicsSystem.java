/*
 * Moves each registered physics behaviour along x and z by its velocity, then tests every
 * registered pair of collision groups for hits and calls that pair's handler for each hit.
 * Behaviours are kept in two places: the inherited element list, which drives movement, and a map
 * from group name to members, which drives detection. add and remove keep both in step. Hits are
 * gathered for all pairs before any handler runs, so handlers see positions after the whole
 * frame's movement.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;
import java.util.Iterator;

import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;

public class PhysicsSystem extends GameSystem<PhysicsBehaviour> {
	
	/**
	 * Single shared instance, created when the class loads.
	 */
	public static PhysicsSystem instance = new PhysicsSystem();
	
	/**
	 * Pooled record of one detected hit, held only until its handler has run.
	 */
	private class Collision implements Pool.Poolable { 
		public PhysicsBehaviour collider1;
		public PhysicsBehaviour collider2;
		public CollisionHandler handler;

		@Override
		public void reset() {
			
			collider1 = collider2 = null;
			
			handler = null;
			
		} 
		
	}

	public interface CollisionHandler {
		
		void onCollision(PhysicsBehaviour collider1, PhysicsBehaviour collider2, float delta);
				
	}
		
	/**
	 * Reuses Collision objects across frames instead of allocating one per hit; 100 is the pool's
	 * initial capacity.
	 */
	private Pool<Collision> collisionPool = new Pool<Collision>(100) {

		@Override
		protected Collision newObject() {
			
			return new Collision();			
		}
	};
	
	private Array<Collision> collisions = new Array<Collision>();
	
	private class GroupPair {
		public String group1;
		public String group2;
		public CollisionHandler handler;
		
		public GroupPair(String group1, String group2, CollisionHandler handler) { 
			
			this.group1 = group1;
			this.group2 = group2;
			this.handler = handler;
			
		}
		
		/**
		 * Weights group2 by 31 so swapped names usually hash differently, in line with equals.
		 */
		public int hashCode() {
			
			return group1.hashCode() + group2.hashCode()*31;
		}

		/**
		 * Pairs match only when both group names match in the same order, so (a, b) and (b, a) are
		 * distinct; the handler plays no part in equality.
		 */
		public boolean equals(Object obj) {
			
			GroupPair other = (GroupPair)obj;
			
			if (this.group1.equals(other.group1) && this.group2.equals(other.group2)) {
				return true;
			}
			
			return false;
		}
	}
	
	private Array<GroupPair> pairs = new Array<GroupPair>();
	/**
	 * Maps a group name to its members; add puts each behaviour in the list named by its
	 * collisionGroup.
	 */
	private HashMap<String, Array<PhysicsBehaviour>> groups = new HashMap<String, Array<PhysicsBehaviour>>();
	
	public void updateDelta(float delta) {
		
		for(int i=0; i < elements.size(); i++) {
			
			PhysicsBehaviour p = elements.get(i);
			
			p.go.z += p.dz*delta;
			p.go.x += p.dx*delta;
			
			// Anything that leaves the z range 0 to 2000 is marked dead, and collide then ignores
			// it.
			if (p.go.z < 0 || p.go.z > 2000) {
				p.go.Alive = false;
			}
		}
		
		// Find collisions
		for (GroupPair pair: pairs) {
			
			Array<PhysicsBehaviour> l1 = groups.get(pair.group1);
			Array<PhysicsBehaviour> l2 = groups.get(pair.group2);
			
			// A list is null only for a group never named in add or collide, and such pairs are
			// skipped. When a group is paired with itself, each hit is found twice, once in each
			// order, and the handler runs for both.
			if (l1 != null && l2 != null) {				
				for (PhysicsBehaviour c1 : l1) {
					// By index, because l2 may be l1, whose iterator the outer loop is using.
					for (int j = 0; j < l2.size; j++) {
						PhysicsBehaviour c2 = l2.get(j);
						
						if (collide(c1, c2, delta)) {
							Collision c = collisionPool.obtain();
							c.collider1 = c1;
							c.collider2 = c2;
							c.handler = pair.handler;
							collisions.add(c);
						}
						
					}
				}
			}
			
		}
		
		// Handle Collisions
		Iterator<Collision> i = collisions.iterator();
		
		// Each record goes back to the pool and out of the list after its handler runs, which
		// leaves collisions empty for the next frame.
		while (i.hasNext()) {
			Collision c = i.next();
			c.handler.onCollision(c.collider1, c.collider2, delta);
			collisionPool.free(c);
			i.remove();
		}
		
	}

	public void updateFixed() {
		
	}
	
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();
	
	/**
	 * Reports a hit if the hit boxes overlap now. It also reports one if the two objects swapped
	 * order along z during this frame while their x spans overlap, which catches fast objects that
	 * skip past each other between frames.
	 */
	public boolean collide(PhysicsBehaviour c1, PhysicsBehaviour c2, float delta) {
		
		if (c1.go.Alive && c2.go.Alive) {
		
			// Rejects the self-pairs that arise when a group is paired with itself.
			if (c1 == c2) return false;
			
			// Check Rectangles
						
			r1.set(c1.go.x+c1.hitBox.x, c1.go.z+c1.hitBox.y, c1.hitBox.width, c1.hitBox.height);
			float x2Left = c2.go.x + c2.hitBox.x;
			r2.set(c2.go.x+c2.hitBox.x, c2.go.z+c2.hitBox.y, c2.hitBox.width, c2.hitBox.height);
	
			// Check if already overlapping
			
			if (r1.overlaps(r2)) return true;
			
			// Check whether the objects passed each other on the z axis since the previous frame
			
			float z1Prev = c1.go.z - c1.dz*delta + c1.hitBox.y/2;
			float z2Prev = c2.go.z - c2.dz*delta + c2.hitBox.y/2;
			
			float z1Curr = c1.go.z + c1.hitBox.y/2;
			float z2Curr = c2.go.z + c2.hitBox.y/2;
			
			// The same order before and after means no crossing. Example with zero hitBox.y: c1
			// moving from z 90 to 110 past c2 fixed at 100 goes from below to above, so neither
			// test returns and the x spans decide. Equal z values also fall through to the x
			// check.
			if (z1Prev < z2Prev && z1Curr < z2Curr) return false;
			if (z1Prev > z2Prev && z1Curr > z2Curr) return false;
			
			float x1Left = c1.go.x + c1.hitBox.x;
			float x1Right = x1Left + c1.hitBox.width;
			float x2Right = x2Left + c2.hitBox.width;
			
			// True when the two hit boxes' x spans overlap.
			if (x1Left < x2Right && x1Right > x2Left)
				return true;
					
		}
		
		return false;
				
		
	}
	
	/**
	 * Registers an ordered group pair and its handler, creating empty member lists for unseen
	 * groups; registering the same ordered pair again keeps the first handler.
	 */
	public void collide(String group1, String group2, CollisionHandler handler) {
		
		if (!groups.containsKey(group1)) {
			groups.put(group1, new Array<PhysicsBehaviour>());
		}
		
		if (!groups.containsKey(group2)) {
			groups.put(group2, new Array<PhysicsBehaviour>());
		}
		
		GroupPair pair = new GroupPair(group1, group2, handler);
		
		if (!pairs.contains(pair, false))
			pairs.add(pair);		
	}
	
	/**
	 * Creates the member list for a new group name, so group pairs registered later find it.
	 */
	public void add(PhysicsBehaviour behaviour) {
		
		super.add(behaviour);
		
		Array<PhysicsBehaviour> list = groups.get(behaviour.collisionGroup);
		
		if (list == null) {			
			list = new Array<PhysicsBehaviour>();
			groups.put(behaviour.collisionGroup, list);
		}
		
		list.add(behaviour);
		
	}
	
	/**
	 * Looks the group up by the current collisionGroup, so the behaviour leaves a group list only
	 * if that field still names the group it was added under; it is removed by identity.
	 */
	public void remove(PhysicsBehaviour behaviour) {
		
		Array<PhysicsBehaviour> list = groups.get(behaviour.collisionGroup);
		
		if (list != null) {
			list.removeValue(behaviour, true);
		}		
			
		super.remove(behaviour);
	}
	
	
}

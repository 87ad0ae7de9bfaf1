/*
 * Pooled scene objects holding a position, name, tags and behaviours. get takes one from the pool,
 * resets it, marks it alive and adds it to actives. The find methods scan actives. removeInactives
 * and removeAll reset non-persistent objects, which unregisters their behaviours, and return them
 * to the pool. Every query returns one shared static list, so each call overwrites the last
 * result, and both cleanup methods empty it.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.gartaro.microgolf.behaviours.IBehaviour;

public class GameObject {
	
	public boolean persistent = false;
	
	public float x,y,z;
	public List<IBehaviour> behaviours = new ArrayList<IBehaviour>();
	private List<String> tags = new ArrayList<String>();
	public boolean Alive;
	private String _name;	
	
	/**
	 * Pool with an initial capacity of 100 whose new instances use the private constructor, so
	 * outside code gets objects only through get.
	 */
	public static Pool<GameObject> objectPool = new Pool<GameObject>(100) {
		@Override
		protected GameObject newObject(){
			return new GameObject();
		}
	};
	
	/**
	 * Every object handed out by get, kept until a cleanup method removes it; persistent objects
	 * survive both cleanups.
	 */
	public static ArrayList<GameObject> actives = new ArrayList<GameObject>();
	
	public static GameObject get()
	{
		GameObject o = objectPool.obtain();
		// Resetting before handing out means a recycled object carries no behaviours, tags or name
		// over from its last use.
		o.reset();
		o.Alive = true;
		actives.add(o);
		return o;
	}
	
	
	public static GameObject find(String name)
	{
		for (int i = 0; i < actives.size(); i++) {
			// Names are compared ignoring case; the first match in insertion order is returned.
			if (actives.get(i)._name.equalsIgnoreCase(name))
				return actives.get(i);
		}
		
		return null;
	}
	

	/**
	 * One list shared by findAll and findByTag; a caller must copy it before the next query if the
	 * result is still needed.
	 */
	private static List<GameObject> findResults = new ArrayList<GameObject>();
	public static List<GameObject> findAll(String name)
	{
		findResults.clear();
		for (int i = 0; i < actives.size(); i++) {
			if (actives.get(i)._name.equalsIgnoreCase(name))
				findResults.add(actives.get(i));
		}
		
		return findResults;
	}
	
	public static List<GameObject> findAll()
	{
		findResults.clear();
		for (int i = 0; i < actives.size(); i++) {
				findResults.add(actives.get(i));
		}
		
		return findResults;
	}

	public static List<GameObject> findByTag(String tag)
	{
		findResults.clear();
		for (int i = 0; i < actives.size(); i++) {
			if (actives.get(i).tags.contains(tag))
				findResults.add(actives.get(i));
		}
		
		return findResults;
	}
	
	public static void removeInactives()
	{
		findResults.clear();
		findBehaviourResults.clear();
		// The iterator's remove lets the scan drop objects while it walks; removing by index in a
		// counted loop would skip the next element.
		Iterator<GameObject> i = actives.iterator();		
		while (i.hasNext())
		{
			GameObject c = i.next();
			// Both flags are needed, so a dead persistent object stays in actives.
			if (!c.persistent && !c.Alive)
			{			
				c.reset();
				objectPool.free(c);
				i.remove();
			}
		}						
	}

	public static void removeAll()
	{
		findResults.clear();
		findBehaviourResults.clear();
		Iterator<GameObject> i = actives.iterator();		
		while (i.hasNext())
		{
			GameObject c = i.next();
			if (!c.persistent)
			{			
				c.reset();
				objectPool.free(c);
				i.remove();
			}
		}						
	}


	private void reset() {
		Iterator<IBehaviour> i = behaviours.iterator();
		while (i.hasNext()) {
			IBehaviour b = i.next();
			// Each behaviour is unregistered before it is dropped, undoing what addBehaviour
			// registered.
			b.unRegister();
			i.remove();
		}
		x =0;y=0;z=0;_name="";
		tags.clear();
		position2d.set(0,0);
		position.set(0,0,0);
		Alive = false;
		persistent = false;
	}


	private GameObject() {
		reset();
	}

	public GameObject addBehaviour(IBehaviour behaviour) {		
		behaviours.add( behaviour );
		// The object is set on the behaviour before register runs.
		behaviour.setObject( this );
		behaviour.register();
		return this;
	}
	public GameObject removeBehaviour(String name) {		
		return removeBehaviour( getBehaviour( name ));		
	}

	public GameObject removeBehaviour(IBehaviour behaviour) {
		// A null behaviour returns unchanged, so removing by a name with no match does nothing.
		if (behaviour == null) return this;
		behaviours.remove(behaviour);
		behaviour.unRegister();		
		return this;
	}
	
	public GameObject setName( String name )
	{
		_name = name;
		return this;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public GameObject addTag(String tag)
	{
		tags.add(tag);
		return this;
	}
	
	public List<String> getTags()
	{
		return tags;
	}

	public boolean hasTag(String tag)
	{
		return tags.contains(tag);
	}
	
	
	public GameObject translate(float dx, float dy) {
		x += dx;
		y += dy;
		return this;
	}

	public GameObject setPosition(Vector2 v) {
		return setPosition(v.x, v.y);
	}
	
	public GameObject setPosition(float x, float y)	{
		return setPosition(x, y, 0);
	}

	private Vector2 position2d = new Vector2();
	/**
	 * Returns the same vector on every call, refreshed from x and y, so a held reference changes
	 * on the next call.
	 */
	public Vector2 getPosition2D() {
		position2d.set(x,y);
		return position2d;
	}	

	private Vector3 position = new Vector3();
	public Vector3 getPosition()	{
		position.set(x,y,z);
		return position;
	}	

	public GameObject setPosition(Vector3 v) {
		return setPosition(v.x, v.y, v.z);
	}
	

	public GameObject setPosition(float x, float y, float z)	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public IBehaviour getBehaviour(String name) {
		for (IBehaviour b : behaviours ) {
			if (b.getName() == name) return b;
		}
		return null;
	}

	public GameObject setAlive(boolean value) {
		Alive = value;
		return this;
	}
	
	private static List<IBehaviour> findBehaviourResults = new ArrayList<IBehaviour>();
	/**
	 * The result list is static, shared by every object, and cleared on each call.
	 */
	public List<IBehaviour> getBehaviours(String name) {
		findBehaviourResults.clear();
		for (IBehaviour b : behaviours ) {
			if (b.getName() == name) 
				findBehaviourResults.add(b);
		}
		return findBehaviourResults;
	}

	public GameObject makePersistent(boolean value) {
		this.persistent = value;		
		return this;
	}


	public static int getCount() {
		return actives.size();
	}
	
	

	
}

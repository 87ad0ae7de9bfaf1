/*
 * Detonates once the player comes within 100 units in the x-z plane, spawning shards, playing a
 * sound and marking its object dead.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.math.Vector2;

import uk.co.gartaro.microgolf.World;
import uk.co.gartaro.microgolf.entities.Shard;
import uk.co.gartaro.microgolf.systems.SoundSystem;

public class MineBehaviour extends AIBehaviour {
	
	public String getName()
	{
		return "MINE";
	}	
	
	private float speed = 300;
	private float axis;
	
	private Vector2 pos = new Vector2();
	
	@Override
	public void updateDelta(double delta)
	{
		// A detonated mine stays inert even if it still receives updates.
		if (!go.Alive) return;
		
		pos.set(go.x, go.z);
		if (World.player != null && pos.dst(World.player.x, World.player.z) < 100)
		{
			assplode();
		}
	}
	

	private void assplode()
	{
		int frags = 8;					
		
		for(int i = 0; i < frags; i++)
		{
			// 360 / 8 is integer division giving 45, so shards leave at 0, 45, and so on up to 315
			// degrees.
			float t = i * (360 / frags);
			Shard.New(go.x, go.y, go.z, t);
		}
		
		SoundSystem.play("pop", go.x, go.z);
		go.Alive = false;
	}
	
	public static MineBehaviour New()
	{
		return new MineBehaviour();
	}
	
}

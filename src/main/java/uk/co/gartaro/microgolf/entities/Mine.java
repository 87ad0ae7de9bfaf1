/*
 * Builds a mine enemy that drifts along z with the scrolling grid. A hit plays its explosion sound
 * and destroying it is worth 10 points.
 */
package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.ResourceLibrary;
import uk.co.gartaro.microgolf.World;
import uk.co.gartaro.microgolf.behaviours.HitSoundBehaviour;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.MineBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.PointsBehaviour;
import uk.co.gartaro.microgolf.mesh.MineMesh;

public class Mine {
	
	public static GameObject New(float x, float y, float z) {
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(MineMesh.getMesh())
				.setRenderLayer(1))
		.addBehaviour(PhysicsBehaviour.New()
				.setDxDz(0, -World.grid.speed)
				.setCollisionGroup("enemies")
				.setHitbox(-6, -6, 12, 12))
		.addBehaviour(MineBehaviour.New())
		.addBehaviour(HitSoundBehaviour.New()
				.setSound(ResourceLibrary.getSound("quietexplosion3")))
		.addBehaviour(PointsBehaviour.New()
				.setPoints(10))
		.setPosition(x, y, z);
	}
}

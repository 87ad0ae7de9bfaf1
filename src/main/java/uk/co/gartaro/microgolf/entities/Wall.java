/*
 * Builds a wall moving along z at the caller's speed, as given without negation. Its 100 by 1
 * hitbox has offsets 0,0, where the other entities use minus half their size.
 */
package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.mesh.WallMesh;

public class Wall {

	public static GameObject New(float x, float y, float z, float speed) {
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(WallMesh.getMesh()))
		.addBehaviour(PhysicsBehaviour.New()
				.setDxDz(0, speed)
				.setCollisionGroup("walls")
				.setHitbox(0, 0, 100, 1))
		.setPosition(x, y, z);
	}
	
}

/*
 * Builds a charger enemy from shared behaviours and plays a positional warning sound first, so
 * players hear it at the spawn x and z before the object exists.
 */
package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.ResourceLibrary;
import uk.co.gartaro.microgolf.behaviours.ChargerBehaviour;
import uk.co.gartaro.microgolf.behaviours.HitSoundBehaviour;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.PointsBehaviour;
import uk.co.gartaro.microgolf.mesh.ChargerMesh;
import uk.co.gartaro.microgolf.systems.SoundSystem;

public class Charger {

	public static GameObject New(float x, float y, float z) {
		SoundSystem.play("warning", x, z);
		
		// Physics starts it at zero velocity, so any movement must come from another behaviour.
		// Its 12-unit hitbox spans the same width as ChargerMesh's ±6 corners, and destroying it
		// is worth 200 points.
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(ChargerMesh.getMesh())
				.setRenderLayer(1)
				.setFragSize(0.3f))
		.addBehaviour(PhysicsBehaviour.New()
				.setDxDz(0, 0)
				.setCollisionGroup("enemies")
				.setHitbox(-6, -6, 12, 12))
		.addBehaviour(HitSoundBehaviour.New()
				.setSound(ResourceLibrary.getSound("quietexplosion")))
		.addBehaviour(ChargerBehaviour.New())
		.addBehaviour(PointsBehaviour.New()
				.setPoints(200))
		.setPosition(x, y, z);
	}
	
}

package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.ResourceLibrary;
import uk.co.gartaro.microgolf.behaviours.HitSoundBehaviour;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.PointsBehaviour;
import uk.co.gartaro.microgolf.behaviours.WeaverBehaviour;
import uk.co.gartaro.microgolf.mesh.WeaverMesh;

public class Weaver {

	/**
	 * The weave axis is the spawn x, so the sine path is centred on where the enemy appears.
	 * Physics velocity is zero, so WeaverBehaviour alone moves it. speed is the caller's dz, as for
	 * Wall, and the behaviour moves toward negative z by its size.
	 */
	public static GameObject New(float x, float y, float z, float speed, float amplitude, float frequency) {
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(WeaverMesh.getMesh())
				.setRenderLayer(1)
				.setFragSize(0.3f))
		.addBehaviour(PhysicsBehaviour.New()
				.setDxDz(0, 0)
				.setCollisionGroup("enemies")
				.setHitbox(-6, -6, 12, 12))
		.addBehaviour(WeaverBehaviour.New()
				.setAmplitude(amplitude)
				.setFrequency(frequency)
				.setSpeed(-speed)
				.setAxis(x)
				)
		.addBehaviour(HitSoundBehaviour.New()
				.setSound(ResourceLibrary.getSound("quietexplosion2")))
		.addBehaviour(PointsBehaviour.New()
				.setPoints(100))
		.setPosition(x, y, z);
	}
	
}

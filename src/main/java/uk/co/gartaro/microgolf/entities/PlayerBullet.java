/*
 * Spawns a player shot that plays a sound at its origin and flies toward positive z at 500 per
 * unit time.
 */
package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.mesh.Laser;
import uk.co.gartaro.microgolf.systems.SoundSystem;

public class PlayerBullet {

	public static GameObject New(float x, float y, float z) {
		SoundSystem.play("shot", x, z);
		
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(Laser.getMesh()))
		.setPosition(x, y, z)
		.addBehaviour(PhysicsBehaviour.New()
				.setCollisionGroup("playerbullets")
				.setHitbox(-1, 0, 2, 6)
				.setDxDz(0, 500));
	}
}

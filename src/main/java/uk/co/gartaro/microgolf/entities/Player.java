/*
 * Builds the player's object: the Ball mesh, input control, physics in the "player" collision
 * group and a camera that follows it, placed at z 150.
 */
package uk.co.gartaro.microgolf.entities;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.behaviours.CameraTrackedBehaviour;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.PlayerControlledBehaviour;
import uk.co.gartaro.microgolf.mesh.Ball;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

public class Player {

	public static GameObject New() {
		// SimpleRenderer3D.instance must exist before this runs, because its camera field is read
		// here. The 8-unit hitbox matches the ±4 square of the Ball mesh.
		return GameObject.get()
		.addBehaviour(MeshBehaviour.New(Ball.getMesh())).setPosition(0, 0, 150)
		.addBehaviour(PlayerControlledBehaviour.New())
		.addBehaviour(PhysicsBehaviour.New()
				.setCollisionGroup("player")
				.setHitbox(-4, -4, 8, 8))
		.addBehaviour(CameraTrackedBehaviour.New()
				.setCamera(SimpleRenderer3D.instance.camera));
	}
	
}

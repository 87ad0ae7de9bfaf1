/*
 * Spawns an enemy projectile fired at an angle, carried along with the grid, which shatters its
 * own mesh once its timeout ends.
 */
package uk.co.gartaro.microgolf.entities;

import com.badlogic.gdx.math.Vector2;

import uk.co.gartaro.microgolf.Effects;
import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.IAction;
import uk.co.gartaro.microgolf.World;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.TimeoutBehaviour;
import uk.co.gartaro.microgolf.mesh.ShardMesh;

public class Shard {
	
	/**
	 * Scratch vector reused on every call. Its x and y are passed by value to setDxDz, so later
	 * calls don't change earlier shards.
	 */
	private static Vector2 v = new Vector2();
	
	public static GameObject New(float x, float y, float z, float rot) {
		// rot is in degrees, as Vector2.rotate takes. For example, rot 90 turns (0, 100) into
		// (-100, 0), giving dx -100 and dz equal to minus the grid speed.
		v.set(0, 100).rotate(rot);
		// Kept final so the anonymous timeout action can reach this object later.
		final GameObject g = GameObject.get();
		return g.addBehaviour(MeshBehaviour.New(ShardMesh.getMesh())
				.setRenderLayer(1)
				.setRotationY(-rot)
				.setFragSize(0.1f))
		.addBehaviour(PhysicsBehaviour.New()
				.setDxDz(v.x, v.y - World.grid.speed)
				.setCollisionGroup("enemybullets")
				.setHitbox(-6, -6, 12, 12))
				.addBehaviour(TimeoutBehaviour.New()
						.setTimeout(1)
						.setAction(new IAction() {
							public void invoke() {
								// Looks up the behaviour registered under "MESH" and casts it, so
								// the MeshBehaviour added above must answer to that name.
								MeshBehaviour m = (MeshBehaviour) g.getBehaviour("MESH");
								Effects.explodeVerts(m);
							}
						}))
		.setPosition(x, y, z);
	}
}

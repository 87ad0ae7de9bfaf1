/*
 * Live particles are merged into the renderer's one mesh, and dead particles are recycled.
 */
package uk.co.gartaro.microgolf.systems;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Mesh;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.GdxHarness;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;

public class ParticleSystem3DTest {

	private ParticleSystem3D particles;
	private Mesh mesh;

	@Before
	public void setUp() throws Exception {
		GdxHarness.natives();
		GdxHarness.install();
		new SimpleRenderer3D();
		particles = new ParticleSystem3D();
		// The mesh belongs to the first active object, which the renderer creates.
		mesh = ((MeshBehaviour) GameObject.actives.get(0).getBehaviour("MESH")).getMesh();
	}

	private short[] indices() {
		short[] idxs = new short[mesh.getNumIndices()];
		mesh.getIndices(idxs);
		return idxs;
	}

	@Test
	public void liveParticlesMergeIntoOneMeshAndDeadOnesAreRecycled() {
		// Each particle is a quad of 4 vertices and 6 indices. Moving at 10 for 0.1 s puts it at x
		// 1, and its first vertex sits at 1 - 4. The second quad starts at float 16, which is 4
		// vertices of 4 floats.
		Particle3D moving = ParticleSystem3D.GetParticle(0, 0, 0, 10, 0, 0);
		ParticleSystem3D.GetParticle(100, 0, 0, 0, 0, 0);
		particles.updateDelta(0.1f);
		assertArrayEquals(new short[] { 0, 1, 2, 0, 2, 3, 4, 5, 6, 4, 6, 7 }, indices());
		float[] verts = new float[mesh.getNumVertices() * 4];
		mesh.getVertices(verts);
		assertEquals(1 - 4, verts[0], 1e-5f);
		assertEquals(100 - 4, verts[16], 1e-5f);

		// A lifespan shorter than the step lets the particle die during it. It leaves elements and
		// its quad leaves the mesh, and the next GetParticle call hands it back.
		moving.setLifespan(0.05f);
		particles.updateDelta(0.1f);
		assertEquals(1, particles.elements.size());
		assertArrayEquals(new short[] { 0, 1, 2, 0, 2, 3 }, indices());
		assertSame(moving, ParticleSystem3D.GetParticle());
	}

}

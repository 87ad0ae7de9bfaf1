/*
 * The grid's offset after a step is checked, and so is the mesh rebuilt at that offset.
 */
package uk.co.gartaro.microgolf;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Mesh;

import org.junit.Test;

import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

public class RollingGridTest {

	@Test
	public void offsetWrapsWithinOneCellAndTheGridIsRebuiltAtIt() throws Exception {
		GdxHarness.natives();
		GdxHarness.install();
		// The renderer must exist first, and the grid's mesh object becomes the first active
		// object.
		new SimpleRenderer3D();
		RollingGrid grid = new RollingGrid();
		// After 1/3 s the offset is -10. With 4 floats a vertex, index 2 is the first vertex's z,
		// which is also -10.
		grid.updateGrid(1 / 3f);
		assertEquals(-10, grid.offset, 1e-3f);
		Mesh mesh = ((MeshBehaviour) GameObject.actives.get(0).getBehaviour("MESH")).getMesh();
		float[] verts = new float[mesh.getNumVertices() * 4];
		mesh.getVertices(verts);
		assertEquals(-10, verts[2], 1e-3f);
	}

}

/*
 * Draws a floor of square cell outlines on the y = 0 plane that scrolls toward negative z,
 * rebuilding every vertex from the current offset. The constructor and updateGrid both refill the
 * same vertex and index arrays. The mesh, its MeshBehaviour and the GameObject holding it are
 * created on the first rebuild and then reused.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;

public class RollingGrid {
	
	
	private boolean crazyMode = false;
	public float crazySpeed = 500;
	public float speed = 180;
	public float offset = 0;
	public int length = 30;
	public int width = 6;
	public float xSize = 50;
	public float ySize = 50;
	
	float[] verts;
	short[] idxs;
	
	/**
	 * Computed from the default length and width when the object is made, so changing them later
	 * does not resize the arrays: 30 x 6 cells x 4 corners = 720 vertices.
	 */
	private int vertCount = length * width * 4;

	
	private Color gridColor = new Color();
	
	private Mesh lineMesh;
	private MeshBehaviour lineMeshBehaviour;
	private GameObject meshObject;
	
	public RollingGrid()
	{
		gridColor.set(Color.WHITE);
		// Four floats per vertex, x, y, z and packed colour: 720 x 4 = 2880.
		verts = new float[vertCount * 4];
		idxs  = new short[vertCount * 8];
		
		rebuildGrid();
	}
	
	
	public void updateGrid(float delta)
	{
		if (crazyMode)
			offset -= delta * crazySpeed;
		else
			offset -= delta * speed;
		
		// Wraps offset back into [-ySize, 0]; because rows are ySize apart the grid looks
		// continuous. With speed 180 and delta 0.5, offset goes to -90 and wraps to -40.
		while(offset < -ySize)
		{
			offset += ySize;
		}
		
		rebuildGrid();
	}
	
	
	private void rebuildGrid()
	{
		//grid is rebuilt each time to adjust to the offset
		
		int v = 0;
		int idx = 0;
		int n = 0;
		
		for (int i = 0; i < length; i++)
		{
			// For width 6, j runs from -3 to 2, so cells span x from -150 to 150.
			for (int j = -width / 2; j < width / 2; j++)
			{
				float x = j * xSize;
				float x1 = (j + 1) * xSize;
				float y = i * ySize;
				float y1 = (i + 1) * ySize;
				
				//add verts
				verts[v++] = x;
				verts[v++] = 0;
				verts[v++] = y + offset;
				verts[v++] = getGridColor(y + offset);
				
				verts[v++] = x1;
				verts[v++] = 0;
				verts[v++] = y + offset;
				verts[v++] = getGridColor(y + offset);
				
				verts[v++] = x1;
				verts[v++] = 0;
				verts[v++] = y1 + offset;
				verts[v++] = getGridColor(y1 + offset);
				
				verts[v++] = x;
				verts[v++] = 0;
				verts[v++] = y1 + offset;
				verts[v++] = getGridColor(y1 + offset);
				
				
				//add idxs
				
				idxs[idx++] = (short)(n * 4);
				idxs[idx++] = (short)(n * 4 + 1);
				
				idxs[idx++] = (short)(n * 4 + 1);
				idxs[idx++] = (short)(n * 4 + 2);
				
				idxs[idx++] = (short)(n * 4 + 2);
				idxs[idx++] = (short)(n * 4 + 3);
				
				idxs[idx++] = (short)(n * 4 + 3);
				idxs[idx++] = (short)(n * 4 + 0);
				
				//next marker
				n++;
			}			
		}
		
		if (lineMesh == null)
		{
			System.out.printf("Creating Mesh\n");
			//position plus one packed colour float per vertex
            lineMesh = new Mesh(true, vertCount * 4, vertCount * 8, 
			        new VertexAttribute(Usage.Position, 3, "a_position"), 
			        new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
    		
		}
		
		lineMesh.setVertices(verts);
		lineMesh.setIndices(idxs);
		
		if (lineMeshBehaviour == null)
		{
    		System.out.println("Creating mesh behaviour");
    		lineMeshBehaviour = MeshBehaviour.New(lineMesh);
    		lineMeshBehaviour.setRenderMode(GL20.GL_LINES);
    		lineMeshBehaviour.setRenderLayer(-1);
		}
		if (meshObject == null) meshObject = GameObject.get().addBehaviour(lineMeshBehaviour);
		
	}
	
	/**
	 * Fades lines with distance: alpha is 80 / f clamped to [0, 1], so f = 160 gives 0.5 and
	 * anything at or below 80 is fully opaque.
	 */
	private float getGridColor(float f)
	{
		if (crazyMode)
			return 1 / f;
		else if (f <= 0)
			gridColor.a = 1;
		else
			gridColor.a = Math.min(1, Math.max(0, 1 / (f / 80)));
		return gridColor.toFloatBits();
	}

}

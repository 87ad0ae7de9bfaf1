/*
 * Builds and caches the player's flat square mesh. createPoints fills growing lists of vertex
 * floats, triangle indices and line indices. generateMesh copies those lists into primitive arrays
 * and uploads them into two static meshes, one filled and one outline, which share the same
 * vertices. getMesh builds them on its first call and then hands every caller the same Mesh.
 */
package uk.co.gartaro.microgolf.mesh;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.utils.Array;

public class Ball {
	private static Array<Float> verts;
	private static Array<Short> idxs;
	private static Array<Short> lineidxs;
	private static Mesh shapeMesh;
	private static Mesh lineMesh;
	private static boolean meshGenerated = false;
	
	public static Mesh getMesh() {
		if (!meshGenerated) generateMesh();
		return shapeMesh;
	}
	
	/**
	 * Doesn't trigger generation, so it returns null until getMesh or generateMesh has run.
	 */
	public static Mesh getLineMesh() {
		return lineMesh;
	}
	
	public static void generateMesh() {
		verts = new Array<Float>(true, 4);
		idxs = new Array<Short>(true, 3 * 2);
		lineidxs = new Array<Short>(true, 4 * 2);
		createPoints();
		
		// These three loops unbox the libGDX Arrays into the primitive arrays that
		// Mesh.setVertices and setIndices take.
		float[] vertArray = new float[verts.size];
		int i = 0;
		for (Float f : verts) {
			vertArray[i] = f;
			i++;
		}
		
		short[] idxArray = new short[idxs.size];
		i = 0;
		for (Short s : idxs) {
			idxArray[i] = s;
			i++;
		}
		
		short[] lineIdxArray = new short[lineidxs.size];
		i = 0;
		for (Short s : lineidxs) {
			lineIdxArray[i] = s;
			i++;
		}
		
		// Position takes three floats and ColorPacked one, so each vertex is four floats, matching
		// AddPoint's order. The true argument marks the mesh static.
		shapeMesh = new Mesh(true, verts.size, idxs.size,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color")
				);
		shapeMesh.setVertices(vertArray);
		shapeMesh.setIndices(idxArray);
		
		// The outline mesh reuses the same vertex array with the line index list, so both meshes
		// share corner positions and colour.
		lineMesh = new Mesh(true, verts.size, lineidxs.size,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color")
				);
		lineMesh.setVertices(vertArray);
		lineMesh.setIndices(lineIdxArray);
		
		createPoints();
		
		meshGenerated = true;
	}
	
	private static Color fromHexCode(String hex) {
		return fromHexCode(hex, 1);
	}
	
	/**
	 * A three-digit code has each digit doubled, so "f0a" becomes "ff00aa", giving red 1.0, green
	 * 0.0 and blue 170/255. Any other length prints a message and falls back to white. Non-hex
	 * digits make Integer.valueOf throw NumberFormatException.
	 */
	private static Color fromHexCode(String hex, float alpha) {
		if (hex.length() != 6 && hex.length() != 3) {
			System.out.printf("Invalid color hex  %s\n", hex);
			return Color.WHITE;
		}
		
		if (hex.length() == 3) {
			hex = String.format("%s%s%s%s%s%s",
					hex.charAt(0), hex.charAt(0),
					hex.charAt(1), hex.charAt(1),
					hex.charAt(2), hex.charAt(2)
					);
		}
		
		
		
		int i = 0;
		float red = Integer.valueOf(hex.substring(i, i + 2), 16) / 255.0f;
		i += 2;
		float green = Integer.valueOf(hex.substring(i, i + 2), 16) / 255.0f;
		i += 2;
		// Blue takes the rest of the string, which after the length checks is always two digits.
		float blue = Integer.valueOf(hex.substring(i), 16) / 255.0f;
		return new Color(red, green, blue, alpha);
	}
	
	private static void createPoints() {
		Color color;
		float colorBits;
		color = fromHexCode("ff00ff", 1.0f);
		colorBits = color.toFloatBits();
		
		// Corners at ±4 on x and z in the y = 0 plane form an 8 by 8 square. The two triangles
		// split it along the corner 0 to corner 2 diagonal, and the four lines trace its edge in
		// order.
		AddPoint(-4, 0, -4, colorBits); // 0
		AddPoint(-4, 0, 4, colorBits); // 1
		AddPoint(4, 0, 4, colorBits); // 2
		AddPoint(4, 0, -4, colorBits); // 3
		AddTri(0, 1, 2);
		AddTri(0, 2, 3);
		AddLine(0, 1);
		AddLine(1, 2);
		AddLine(2, 3);
		AddLine(3, 0);
	}
	
	private static void AddLine(int point1, int point2) {
		lineidxs.add((short) point1);
		lineidxs.add((short) point2);
	}
	
	private static void AddTri(int point1, int point2, int point3) {
		idxs.add((short) point1);
		idxs.add((short) point2);
		idxs.add((short) point3);
	}
	
	/**
	 * Appends one vertex as x, y, z and packed colour, the same order as the VertexAttributes
	 * given to Mesh.
	 */
	private static void AddPoint(float x, float y, float z, float colorBits) {
		verts.add(x);
		verts.add(y);
		verts.add(z);
		verts.add(colorBits);
	}
}

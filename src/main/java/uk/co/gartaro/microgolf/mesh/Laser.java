/*
 * Builds and caches the bullet's mesh: a pointed body with a notch at its back, overlaid by a
 * smaller accent shape with the same outline, both at 0.8 alpha. createPoints appends vertices and
 * triangle indices to growing lists. generateMesh copies them into primitive arrays for a static
 * libGDX Mesh, and getMesh builds it on its first call and then returns the same Mesh. Unlike Ball
 * and ChargerMesh, it builds no outline line mesh.
 */
package uk.co.gartaro.microgolf.mesh;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.utils.Array;

public class Laser {
	private static Array<Float> verts;
	private static Array<Short> idxs;
	private static Mesh shapeMesh;
	private static boolean meshGenerated = false;
	
	public static Mesh getMesh() {
		if (!meshGenerated) generateMesh();
		return shapeMesh;
	}
	
	public static void generateMesh() {
		verts = new Array<Float>(true, 12);
		idxs = new Array<Short>(true, 24);
		System.out.printf("Generating laser mesh");
		createPoints();
		
		// Both loops unbox the libGDX lists into the primitive arrays that Mesh expects.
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
		
		// One float of packed colour follows three position floats, giving the four-float stride
		// AddPoint writes.
		shapeMesh = new Mesh(true, verts.size, idxs.size,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color")
				);
		shapeMesh.setVertices(vertArray);
		shapeMesh.setIndices(idxArray);
		
		createPoints();
		
		meshGenerated = true;
	}
	
	private static Color fromHexCode(String hex) {
		return fromHexCode(hex, 1);
	}
	
	/**
	 * A three-digit code doubles each digit, so "fe0" reads as "ffee00". Other lengths print a
	 * message and return white, and non-hex digits make Integer.valueOf throw.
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
		float blue = Integer.valueOf(hex.substring(i), 16) / 255.0f;
		return new Color(red, green, blue, alpha);
	}
	
	private static void createPoints() {
		Color color;
		float colorBits;
		color = fromHexCode("dd6600", 0.8f);
		colorBits = color.toFloatBits();
		
		Color accentColor;
		float accentColorBits;
		accentColor = fromHexCode("ffee00", 0.8f);
		accentColorBits = accentColor.toFloatBits();
		
		// Body outline: sides at x ±1 from z 0 to 5, a tip at z 6 and a back notch whose centre
		// point sits at z 1, so the body spans x -1 to 1 and z 0 to 6, as the PlayerBullet hitbox
		// does.
		AddPoint(-1, 0, 0, colorBits); // 0
		AddPoint(-1, 0, 5, colorBits); // 1
		AddPoint(0, 0, 6, colorBits); // 2
		
		AddPoint(1, 0, 5, colorBits); // 3
		AddPoint(1, 0, 0, colorBits); // 4
		AddPoint(0, 0, 1, colorBits); // 5
		
		// Three triangles fill the pointed front, and 0-1-5 and 3-4-5 fill the two back prongs
		// beside the notch.
		AddTri(1, 2, 3);
		AddTri(1, 3, 5);
		AddTri(0, 1, 5);
		AddTri(3, 4, 5);
		
		// Accent points mirror points 0 to 5 with index plus 6, drawn narrower at x ±0.6 and
		// shorter to z 5. Points 6 and 10 are lifted to y 0.6 and 0.4.
		AddPoint(-0.6f, 0.6f, 0, accentColorBits); // 6
		AddPoint(-0.6f, 0, 4, accentColorBits); // 7
		AddPoint(0, 0, 5, accentColorBits); // 8
		
		AddPoint(0.6f, 0, 4, accentColorBits); // 9
		AddPoint(0.6f, 0.4f, 0, accentColorBits); // 10
		AddPoint(0, 0, 1.6f, accentColorBits); // 11
		
		// Same triangle pattern as the body with every index raised by 6, so the accent repeats
		// the body's shape.
		AddTri(7, 8, 9);
		AddTri(7, 9, 11);
		AddTri(6, 7, 11);
		
		AddTri(9, 10, 11);
	}
	
	private static void AddTri(int point1, int point2, int point3) {
		idxs.add((short) point1);
		idxs.add((short) point2);
		idxs.add((short) point3);
	}
	
	/**
	 * Appends one vertex as x, y, z and packed colour, so a vertex index times four is its offset
	 * in the float list.
	 */
	private static void AddPoint(float x, float y, float z, float colorBits) {
		verts.add(x);
		verts.add(y);
		verts.add(z);
		verts.add(colorBits);
	}
}

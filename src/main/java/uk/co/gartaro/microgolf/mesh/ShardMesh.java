/*
 * Builds, once and lazily, a static libGDX mesh holding one flat kite in the XZ plane: a white
 * centre at the origin, two dark green side vertices at x = ±2, z = 2, and a light green tip at z
 * = 8. getMesh triggers generateMesh, which fills the static lists through createPoints, unboxes
 * them into primitive arrays and uploads them to a Mesh with position and packed colour
 * attributes.
 */
package uk.co.gartaro.microgolf.mesh;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

public class ShardMesh {
    private static Array<Float> verts;
    private static Array<Short> idxs;
    private static Array<Short> lineidxs;
    private static Mesh shapeMesh;
    private static Mesh lineMesh;

    private static boolean meshGenerated = false;

    /**
     * Only the first call builds the mesh; later calls return the same Mesh.
     */
    public static Mesh getMesh() {
        if (!meshGenerated) {
            generateMesh();
        }
        return shapeMesh;
    }

    public static Mesh getLineMesh() {
        return lineMesh;
    }

    public static void generateMesh() {
        // The lists are recreated on each generation, so AddTri's indices, which start at 0, match
        // the first vertex.
        verts = new Array<Float>(true, 4);
        idxs = new Array<Short>(true, 6);
        lineidxs = new Array<Short>(true, 8);

        createPoints();

        // Unboxed for Mesh.setVertices; one kite gives 4 vertices of 4 floats, 16 values, and 6
        // indices.
        float[] vertArray = new float[verts.size];
        int i = 0;
        for (Float f : verts) vertArray[i++] = f;
        System.out.printf("Mine Verts : %s\n", Arrays.toString(vertArray));

        short[] idxArray = new short[idxs.size];
        i = 0;
        for (Short s : idxs) idxArray[i++] = s;
        System.out.printf("Mine Idxs : %s\n", Arrays.toString(idxArray));

        short[] lineIdxArray = new short[lineidxs.size];
        i = 0;
        for (Short s : lineidxs) lineIdxArray[i++] = s;

        // The attribute order matches AddPoint: x, y, z, then the colour packed into one float.
        shapeMesh = new Mesh(true, verts.size, idxs.size,
                new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
        shapeMesh.setVertices(vertArray);
        shapeMesh.setIndices(idxArray);

        createPoints();

        meshGenerated = true;
    }

    private static Color fromHexCode(String hexCode) {
        return fromHexCode(hexCode, 1f);
    }

    /**
     * Takes six hex digits or the three-digit shorthand; other lengths print a message and return
     * Color.WHITE. Each pair maps to 0..1, for example 03 gives 3/255 ≈ 0.012.
     */
    private static Color fromHexCode(String hexCode, float alpha) {
        if (hexCode.length() != 6 && hexCode.length() != 3) {
            System.out.printf("Invalid color hex  %s\n", hexCode);
            return Color.WHITE;
        }

        if (hexCode.length() == 3) {
            hexCode = String.format("%s%s%s%s%s%s",
                    hexCode.charAt(0),
                    hexCode.charAt(0),
                    hexCode.charAt(1),
                    hexCode.charAt(1),
                    hexCode.charAt(2),
                    hexCode.charAt(2)
            );
        }

        float r = Integer.valueOf(hexCode.substring(0, 2), 16) / 255f;
        float g = Integer.valueOf(hexCode.substring(2, 4), 16) / 255f;
        float b = Integer.valueOf(hexCode.substring(4), 16) / 255f;

        return new Color(r, g, b, alpha);
    }

    /**
     * Scratch vector reused for each corner; its y is written as the vertex's z.
     */
    static Vector2 v = new Vector2();

    private static void createPoints() {
        Color inner = fromHexCode("ffffff");
        Color outer = fromHexCode("72d10a");
        Color mid = fromHexCode("035844");

        float inner_bits = inner.toFloatBits();
        float outer_bits = outer.toFloatBits();
        float mid_bits = mid.toFloatBits();

        int d = 0;


            // No rotation is applied here, so the tip points along +z.
            AddPoint(0, 0, 0, inner_bits);
            v.set(-2, 2);
            AddPoint(v.x, 0, v.y, mid_bits);
            v.set(0, 8);
            AddPoint(v.x, 0, v.y, outer_bits);
            v.set(2, 2);
            AddPoint(v.x, 0, v.y, mid_bits);

            // Two triangles split along the centre-to-tip diagonal, over vertices 0 to 3.
            AddTri(d, d + 1, d + 2);
            AddTri(d, d + 2, d + 3);

            d += 4;

    }

    /**
     * Appends a segment as two vertex indices, each cast to short.
     */
    private static void AddLine(int p1, int p2) {
        lineidxs.add((short) p1);
        lineidxs.add((short) p2);
    }

    private static void AddTri(int p1, int p2, int p3) {
        idxs.add((short) p1);
        idxs.add((short) p2);
        idxs.add((short) p3);
    }

    /**
     * Four floats per vertex, in attribute order.
     */
    private static void AddPoint(float x, float y, float z, float c) {
        verts.add(x);
        verts.add(y);
        verts.add(z);
        verts.add(c);
    }
}

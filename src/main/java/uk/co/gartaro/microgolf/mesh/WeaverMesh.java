/*
 * Builds, once and lazily, two static libGDX meshes over the same four vertices: a filled 12 by 12
 * square centred on the origin in the XZ plane at y = 0, and its outline. createPoints fills
 * shared static lists of vertex floats, triangle indices and line indices. generateMesh unboxes
 * these lists, then uploads the triangles to the filled mesh and the edge pairs to the line mesh.
 * getLineMesh returns a mesh only after getMesh or generateMesh has run.
 */
package uk.co.gartaro.microgolf.mesh;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.utils.Array;

public class WeaverMesh {
    private static Array<Float> verts;
    private static Array<Short> idxs;
    private static Array<Short> lineidxs;
    private static Mesh shapeMesh;
    private static Mesh lineMesh;

    private static boolean meshGenerated = false;

    /**
     * The first call builds both meshes; later calls return the same filled Mesh.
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
        // Fresh lists each time, so indices starting at 0 refer to this run's vertices.
        verts = new Array<Float>(true, 4);
        idxs = new Array<Short>(true, 6);
        lineidxs = new Array<Short>(true, 8);

        createPoints();

        // Unboxed because Mesh.setVertices takes float[]; four vertices of four floats give 16
        // values.
        float[] vertArray = new float[verts.size];
        int i = 0;
        for (Float f : verts) vertArray[i++] = f;

        short[] idxArray = new short[idxs.size];
        i = 0;
        for (Short s : idxs) idxArray[i++] = s;


        short[] lineIdxArray = new short[lineidxs.size];
        i = 0;
        for (Short s : lineidxs) lineIdxArray[i++] = s;

        shapeMesh = new Mesh(true, verts.size, idxs.size,
                new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
        shapeMesh.setVertices(vertArray);
        shapeMesh.setIndices(idxArray);

        // Uses the same vertex data as the filled mesh; its eight indices form four edge pairs,
        // suited to drawing as lines.
        lineMesh = new Mesh(true, verts.size, lineidxs.size,
                new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
        lineMesh.setVertices(vertArray);
        lineMesh.setIndices(lineIdxArray);

        createPoints();

        meshGenerated = true;
    }

    private static Color fromHexCode(String hexCode) {
        return fromHexCode(hexCode, 1f);
    }

    /**
     * Takes six hex digits or the three-digit shorthand; other lengths print a message and return
     * Color.WHITE. Each pair maps to 0..1, for example a7 is 167, giving 167/255 ≈ 0.655.
     */
    private static Color fromHexCode(String hexCode, float alpha) {
        if (hexCode.length() != 6 && hexCode.length() != 3) {
            System.out.printf("Invalid color hex  %s\n", hexCode);
            return Color.WHITE;
        }

        if (hexCode.length() == 3)
            hexCode = String.format("%s%s%s%s%s%s",
                    hexCode.charAt(0),
                    hexCode.charAt(0),
                    hexCode.charAt(1),
                    hexCode.charAt(1),
                    hexCode.charAt(2),
                    hexCode.charAt(2)
            );

        float r = Integer.valueOf(hexCode.substring(0, 2), 16) / 255f;
        float g = Integer.valueOf(hexCode.substring(2, 4), 16) / 255f;
        float b = Integer.valueOf(hexCode.substring(4), 16) / 255f;

        return new Color(r, g, b, alpha);
    }

    private static void createPoints() {
        // The colour is fully opaque; toFloatBits packs it into the one colour float each vertex
        // carries.
        Color weaverColor = fromHexCode("a7e417", 1f);
        float floatColorBits = weaverColor.toFloatBits();

        // Corners at ±6 on x and z go in order around the square, so the edges below join
        // neighbours.
        AddPoint(-6, 0, -6, floatColorBits);
        AddPoint(-6, 0, 6, floatColorBits);
        AddPoint(6, 0, 6, floatColorBits);
        AddPoint(6, 0, -6, floatColorBits);

        // Two triangles split along the 0–2 diagonal.
        AddTri(0, 1, 2);
        AddTri(0, 2, 3);

        // Each call adds one edge; together the four close the outline back at vertex 0.
        AddLine(0, 1);
        AddLine(1, 2);
        AddLine(2, 3);
        AddLine(3, 0);
    }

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

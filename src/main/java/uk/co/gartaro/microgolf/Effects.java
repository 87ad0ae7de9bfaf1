/*
 * Turns a mesh into a burst of particles: each vertex in the mesh's vertex buffer, offset by the
 * owning object's position, spawns several particles in its own colour. explodeDown gives three
 * per vertex, all thrown towards negative z, and explodeVerts gives twelve spread all round. Both
 * methods share the static scratch vertex and colour, and both rewind the buffer when done.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.NumberUtils;

import java.nio.FloatBuffer;

import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.systems.ParticleSystem3D;

public class Effects {

	/**
	 * Scratch for one vertex read as four floats: x, y, z, then a colour packed into one float.
	 */
	private static float[] vertex = new float[4];
	private static Color c = new Color();
	
	public static void explodeDown(MeshBehaviour mb) {
		if (mb == null)
			return;
		
		Mesh m = mb.getMesh();
		FloatBuffer verts = m.getVerticesBuffer();
		// Stops when fewer than four floats remain, so a trailing partial vertex spawns nothing.
		while (verts.remaining() >= 4) {

			verts.get(vertex);
			float x = mb.go.x + vertex[0];
			float y = mb.go.y + vertex[1];
			float z = mb.go.z + vertex[2];
			int bits = NumberUtils.floatToIntBits(vertex[3]);
			unpackFloatBits(c, bits);
			
			float t = MathUtils.random(360f);
			// Steps of 120 degrees give three particles per vertex, turned together by the random
			// angle t.
			for (int i = 0; i < 360; i += 120) {
				float s = MathUtils.random(1f, 100f);
				float dx = MathUtils.sinDeg(i + t) * s;
				// The negated absolute cosine keeps dz at zero or below, and grid speed is then
				// subtracted; for example t=0, i=0, s=50 gives dz = -50 - speed.
				float dz = -Math.abs(MathUtils.cosDeg(i + t)) * s - World.grid.speed ;
				ParticleSystem3D.GetParticle(x, y, z, dx, 0, dz, 0, 0, 0, 0, 0, 0, mb.fragSize, c);				
			}
		}

		// Reading moved the buffer position to its end; without the rewind the next call would
		// find under four floats remaining and emit nothing.
		verts.rewind();
		
	}
	
	public static void explodeVerts(MeshBehaviour mb) {
		if (mb == null)
			return;
		
		Mesh m = mb.getMesh();
		FloatBuffer verts = m.getVerticesBuffer();
		while (verts.remaining() >= 4) {

			verts.get(vertex);
			float x = mb.go.x + vertex[0];
			float y = mb.go.y + vertex[1];
			float z = mb.go.z + vertex[2];
			int bits = NumberUtils.floatToIntBits(vertex[3]);
			unpackFloatBits(c, bits);
			
			float t = MathUtils.random(360f);
			// Steps of 30 degrees give twelve particles per vertex, spread all round in x and z.
			for (int i = 0; i < 360; i += 30) {
				float s = MathUtils.random(1f, 100f);
				float dx = MathUtils.sinDeg(i + t) * s;
				float dz = MathUtils.cosDeg(i + t) * s;
				ParticleSystem3D.GetParticle(x, y, z, dx, 0, dz, 0, 0, 0, 0, 0, 0, mb.fragSize, c);				
			}
		}

		verts.rewind();		
	}

	
	
	/**
	 * Lowest byte is red, then green, then blue, with alpha in the top byte, each scaled to 0..1;
	 * bits 0xff0000ff give r=1, g=0, b=0, a=1. Callers read c, not the return value.
	 */
	protected static Color unpackFloatBits(Color c, int bits) {
        c.a = ((bits & 0xff000000) >>> 24) / 255f;
        c.b = ((bits & 0x00ff0000) >>> 16) / 255f;
        c.g = ((bits & 0x0000ff00) >>> 8) / 255f;
        c.r = ((bits & 0x000000ff)) / 255f;
        return null;
}

	
}

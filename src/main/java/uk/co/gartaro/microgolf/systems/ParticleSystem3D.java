/*
 * Pools 3D particles and draws all of them through one shared mesh. The mesh is attached to a
 * persistent GameObject. GetParticle takes a particle from the pool, builds its local quad and
 * registers it, so the constructor must have run first to set instance. Each updateDelta ages and
 * moves the particles, then packs every live one into combined vertex and index arrays and uploads
 * them. Dead particles go back to the pool.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;

public class ParticleSystem3D extends GameSystem<Particle3D> {
	public static ParticleSystem3D instance = null;
	private MeshBehaviour meshBehaviour;
	private Mesh mesh;
	
	private static int totalParticles = 0;
	
	public ParticleSystem3D() {
		instance = this;
		int vertCount = 100000*4;
		// Each vertex has a 3-float position plus one float holding the packed colour: 4 floats,
		// the layout the particle arrays use.
		mesh = new Mesh(false, vertCount*4, vertCount*6,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		
		meshBehaviour = MeshBehaviour.New(mesh);
		
    	GameObject.get()
    		.addBehaviour(meshBehaviour)
    		.makePersistent(true);
    	
    	// Starts the mesh with the empty field arrays, which are already set by field initialisers
    	// when the constructor body runs.
    	mesh.setVertices(verts);
    	mesh.setIndices(idxs);

	}
	
	public static Pool<Particle3D> objectPool = new Pool<Particle3D>(1000) {
		@Override
		protected Particle3D newObject() {
			// Counts particles actually allocated; reused ones are not counted.
			totalParticles++;
			return new Particle3D();
		}
	};
	
	public static Particle3D GetParticle() {
		return GetParticle(0,0,0,0,0,0);
	}
	
	public static Particle3D GetParticle(float x, float y, float z, float dx, float dy, float dz){
		return GetParticle(x, y, z, dx, dy, dz, 0, 0, 0);
	}
	
	public static Particle3D GetParticle(float x, float y, float z, float dx, float dy, float dz, Color c){
		return GetParticle(x, y, z, dx, dy, dz, 0, 0, 0, c);
	}
	
	public static Particle3D GetParticle(float x, float y, float z, float dx, float dy, float dz, float tx, float ty, float tz){
		return GetParticle(x, y, z, dx, dy, dz, tx, ty, tz, Color.WHITE);
	}
	
	public static Particle3D GetParticle(float x, float y, float z, float dx, float dy, float dz, float tx, float ty, float tz, Color c){
		return GetParticle(x, y, z, dx, dy, dz, tx, ty, tz, 0,0,0, 1f, c);
	}
	
	public static Particle3D GetParticle(float x, float y, float z, float dx, float dy, float dz, float tx, float ty, float tz, float dtx, float dty, float dtz, float scale, Color c){
		Particle3D p = objectPool.obtain();
		p.scale = scale;
		p.x = x;
		p.y = y;
		p.z = z;
		p.dx = dx;
		p.dy = dy;
		p.dz = dz;
		p.tx = tx;
		p.ty = ty;
		p.tz = tz;
		p.dtx = dtx;
		p.dty = dty;
		p.dtz = dtz;
		p.lifespan = 2f;
		p.c.set(c);
		// The colour is packed into the vertices here, so later changes to p.c do not show.
		setParticleVertsSquare(p);
		
		instance.add(p);
		
		return p;
}
	
private static void setParticleVertsSquare(Particle3D o) {
	// A square in the XZ plane at y=0 with corners at ±4*scale, stored as 4 floats per vertex (x,
	// y, z, packed colour). It is drawn as two triangles, 0-1-2 and 0-2-3.
	o.verts = new float[16];
	o.idxs = new short[6];
	o.lineIdxs = new short[0];

	int i = 0;

	o.verts[i++] = -4f * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = -4f * o.scale;
	o.verts[i++] = o.c.toFloatBits();

	o.verts[i++] = -4f * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = 4f * o.scale;
	o.verts[i++] = o.c.toFloatBits();

	o.verts[i++] = 4f * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = 4f * o.scale;
	o.verts[i++] = o.c.toFloatBits();

	o.verts[i++] = 4f * o.scale;
	o.verts[i++] = -0f;
	o.verts[i++] = -4f * o.scale;
	o.verts[i++] = o.c.toFloatBits();

	i = 0;
	o.idxs[i++] = 0;
	o.idxs[i++] = 1;
	o.idxs[i++] = 2;

	o.idxs[i++] = 0;
	o.idxs[i++] = 2;
	o.idxs[i++] = 3;		
}

private static void setParticleVertsPent(Particle3D o) {
	o.verts = new float[6 * 4];
	o.idxs = new short[9];
	o.lineIdxs = new short[0];

	int i = 0;

	o.verts[i++] = 4f * MathUtils.sinDeg(0) * o.scale;
	o.verts[i++] = 4f * MathUtils.cosDeg(0) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(1, 0, 0, 0.8f);

	o.verts[i++] = 4f * MathUtils.sinDeg(72) * o.scale;
	o.verts[i++] = 4f * MathUtils.cosDeg(72) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(0, 1, 0, 0.8f);

	o.verts[i++] = 4f * MathUtils.sinDeg(144) * o.scale;
	o.verts[i++] = 4f * MathUtils.cosDeg(144) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(0, 0, 1, 0.8f);

	o.verts[i++] = 4f * MathUtils.sinDeg(216) * o.scale;
	o.verts[i++] = 4f * MathUtils.cosDeg(216) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(1, 1, 1, 0.8f);

	o.verts[i++] = 4f * MathUtils.sinDeg(288) * o.scale;
	o.verts[i++] = 4f * MathUtils.cosDeg(288) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(1, 1, 1, 0.8f);

	o.verts[i++] = 2f * MathUtils.sinDeg(180) * o.scale;
	o.verts[i++] = 2f * MathUtils.cosDeg(180) * o.scale;
	o.verts[i++] = 0;
	o.verts[i++] = Color.toFloatBits(0, 0, 1, 0.8f);				

	i = 0;
	o.idxs[i++] = 0;
	o.idxs[i++] = 2;
	o.idxs[i++] = 5;

	o.idxs[i++] = 0;
	o.idxs[i++] = 5;
	o.idxs[i++] = 3;		

	o.idxs[i++] = 4;
	o.idxs[i++] = 1;
	o.idxs[i++] = 5;	
}

    public enum ParticleType {
    	;
    }
	
	@Override
	public void updateFixed() {
	}
	
	float verts[] = new float[0];
	short idxs[] = new short[0];
	short lineIdxs[] = new short[0];
	private Vector3 scratchV = new Vector3();
	private Array<Particle3D> primer = new Array<Particle3D>();
	
	// Ages and moves live particles, then rebuilds the shared mesh from them and recycles dead ones
	@Override
	public void updateDelta(float delta) {
		int vertCount = 0;
		int idxCount = 0;
		
		// With nothing registered, the mesh keeps whatever it was last given.
		if (elements.size() == 0) return;
		
		for (int i = 0; i < elements.size(); i++) {
			Particle3D p = elements.get(i);
			// With a delta of 0.016, the default 2-second life lasts about 125 frames.
			p.lifespan -= delta;
			if (p.lifespan > 0) {
				// This counts floats, not vertices, because it sizes the float array directly.
				vertCount += p.verts.length;
		   		idxCount += p.idxs.length;
				p.x += p.dx * delta;
				p.y += p.dy * delta;
				p.z += p.dz * delta;
			}
		}
		
		// The first pass sized these arrays from the particles still alive, and the second pass
		// skips every particle that is not, so the two always agree.
		verts = new float[vertCount];
		idxs = new short[idxCount];
		int startVert = 0;
		int startIdx = 0;
		
		Iterator<Particle3D> i = elements.iterator();
		while (i.hasNext()) {
			Particle3D p = i.next();
			if (p.lifespan > 0) {
				int step = 0;
				int k = 0;
				for (int j = 0; j < p.verts.length; j+=4) {
					scratchV.set(p.verts[j], p.verts[j+1], p.verts[j+2]);
					// startVert counts vertices, so the float offset is startVert*4. The local
					// corner is shifted by the particle's position.
					verts[startVert*4+k++] = p.x + scratchV.x;
					verts[startVert*4+k++] = p.y + scratchV.y;
					verts[startVert*4+k++] = p.z + scratchV.z;
					verts[startVert*4+k++] = p.verts[j+3];
					step++;
				}
				for (int l = 0; l < p.idxs.length; l++) {
					// Local indices are rebased to the particle's first vertex. Example: two
					// squares give 0,1,2,0,2,3 then 4,5,6,4,6,7. Indices are shorts, so the shared
					// mesh can address at most 32767 vertices.
					idxs[startIdx + l] = (short) (p.idxs[l] + startVert);
				}
				startIdx += p.idxs.length;
				startVert += step;
			} else {
			    // Removal goes through the iterator because the list is being walked; the particle
			    // then returns to the pool.
			    i.remove();
				objectPool.free(p);
			}
		}
		mesh.setVertices(verts);
		mesh.setIndices(idxs);
	}

}

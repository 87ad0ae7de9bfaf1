/*
 * Plain data for one particle: position, velocity per second, a colour and a remaining lifespan in
 * seconds. ParticleSystem3D fills in its local vertices and indices.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.graphics.Color;

public class Particle3D {
	public float x,y,z;
	public Color c = new Color();
	public float lifespan, alpha;
	float verts[];
	short idxs[];
	short lineIdxs[];
	public float dx, dy, dz;
	public float tx, ty, tz;
	public float dtx, dty, dtz;
	
	public float scale;
	
	/**
	 * Chains after GetParticle to override its default lifespan of 2 seconds.
	 */
	public Particle3D setLifespan(float value) {
		lifespan = value;
		return this;
	}
	
	@Override
	public String toString() {
		return String.format("P (%s,%s,%s) Scale %s, Color %s", x, y,z, scale, c);
	}
}

package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.math.MathUtils;

/**
 * Moves the object toward negative z and sets x from a sine of z, so the weave is tied to distance
 * travelled rather than to elapsed time.
 */
public class WeaverBehaviour extends AIBehaviour {
	private float amplitude;
	private float frequency;
	private float speed = 100;
	private float axis;
	
	public String getName() { return "WEAVER"; }
	
	/**
	 * With amplitude 10 and frequency 1, x is axis + 10 at z = 90 and back to axis at z = 180; one
	 * full weave spans 360 / frequency units of z, which takes 3.6 / frequency s at speed 100.
	 */
	public void updateDelta(double dt) {
		go.z -= speed * dt;
		go.x = axis + amplitude * MathUtils.sinDeg(go.z * frequency);
	}
	
	public static WeaverBehaviour New() {
		return new WeaverBehaviour();
	}
	
	public WeaverBehaviour setAmplitude(float v) {
		amplitude = v;
		return this;
	}
	
	public WeaverBehaviour setFrequency(float v) {
		frequency = v;
		return this;
	}
	
	public WeaverBehaviour setSpeed(float v) {
		speed = v;
		return this;
	}
	
	public WeaverBehaviour setAxis(float v) {
		axis = v;
		return this;
	}
	
}

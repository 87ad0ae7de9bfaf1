/*
 * Plays a sound by name or by object, with volume falling linearly with z and pan set by x
 * relative to the renderer camera; the shorter overloads default to x 0, z 0 and pitch 1.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.audio.Sound;

import uk.co.gartaro.microgolf.ResourceLibrary;

public class SoundSystem {
	
	public static void play(String name) {		
		play(name, 0, 0);		
	}
	
	public static void play(Sound snd) {		
		play(snd, 0, 0);		
	}

	public static void play(String name, float x, float z) {		
		play(name, x, z, 1);
	}
	
	public static void play(Sound snd, float x, float z) {		
		play(snd, x, z, 1);
	}
	
	public static void play(String name, float x, float z, float modulate) {
		
		Sound snd = ResourceLibrary.getSound(name);
		
		play(snd, x, z, modulate);
		
	}
	
	public static void play(Sound snd, float x, float z, float modulate) {
		
		x -= SimpleRenderer3D.instance.camera.position.x;
				
		// z 0 plays at full volume, z 1000 at half and z 2000 is silent; pan reaches 1 at 150
		// units right of the camera.
		float volume = (2000f - z)/2000f;		
		float pan = x/150f;
		
		snd.play(volume, modulate, pan);
		
	}
	
}

/*
 * Checks the volume and pan that SoundSystem derives from a position relative to the camera.
 */
package uk.co.gartaro.microgolf.systems;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.GdxHarness;
import uk.co.gartaro.microgolf.ResourceLibrary;

public class SoundSystemTest {

	private Sound sound = mock(Sound.class);

	@Before
	public void setUp() throws Exception {
		GdxHarness.natives();
		GdxHarness.install();
		new SimpleRenderer3D();
	}

	@Test
	public void volumeFallsWithDistanceAndPanFollowsXFromTheCamera() {
		// At z 1000 the volume is 1 - 1000/2000 = 0.5. The pitch of 1.5 passes through unchanged.
		// x 150 from a camera at 0 gives pan 150/150 = 1.
		SoundSystem.play(sound, 150, 1000, 1.5f);
		verify(sound).play(0.5f, 1.5f, 1f);
		SimpleRenderer3D.instance.camera.position.x = 75;
		ResourceLibrary.sounds.put("named", sound);
		// Played by name, the sound gets volume 1. A camera at x 75 gives pan (0 - 75)/150 = -0.5.
		SoundSystem.play("named");
		verify(sound).play(1f, 1f, -0.5f);
	}

}

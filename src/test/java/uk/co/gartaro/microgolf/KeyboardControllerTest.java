/*
 * Tests KeyboardController with only Gdx.input mocked. hold presses a key for a single update,
 * releases it, and returns the stick's x.
 */
package uk.co.gartaro.microgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import org.junit.Before;
import org.junit.Test;

public class KeyboardControllerTest {

	/**
	 * Shared across holds, so the ramp carries over from one hold to the next.
	 */
	private KeyboardController keys = new KeyboardController();

	@Before
	public void setUp() {
		Gdx.input = mock(Input.class);
	}

	private float hold(int key, float delta) {
		when(Gdx.input.isKeyPressed(key)).thenReturn(true);
		keys.update(delta, null, null);
		when(Gdx.input.isKeyPressed(key)).thenReturn(false);
		return keys.getDirection().x;
	}

	@Test
	public void stickRampsToACapSnapsOnReverseAndDecaysOnRelease() {
		// Each 0.1 s held adds 0.5, capped at 1. Reversing snaps from 1 to -0.5 without ramping
		// through zero. An update with no key held decays -0.5 to -0.4.
		assertEquals(0.5f, hold(Keys.D, 0.1f), 1e-6f);
		assertEquals(1f, hold(Keys.RIGHT, 0.1f), 1e-6f);
		assertEquals(1f, hold(Keys.D, 0.1f), 1e-6f);
		assertEquals(-0.5f, hold(Keys.A, 0.1f), 1e-6f);
		keys.update(0.1f, null, null);
		assertEquals(-0.4f, keys.getDirection().x, 1e-6f);
		when(Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)).thenReturn(true);
		assertTrue(keys.getFire());
	}

}

/*
 * The timeout is checked against accumulated AI updates.
 */
package uk.co.gartaro.microgolf.behaviours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.GdxHarness;
import uk.co.gartaro.microgolf.systems.AISystem;

public class TimeoutBehaviourTest {

	private int runs;
	private boolean aliveInAction = true;

	@Before
	public void setUp() throws Exception {
		// Needs only the static world cleared, with no natives or device.
		GdxHarness.resetWorld();
	}

	@Test
	public void firesOnlyPastItsTimeoutWithTheObjectAlreadyDead() {
		GameObject o = GameObject.get();
		o.addBehaviour(TimeoutBehaviour.New().setTimeout(1).setAction(() -> {
			runs++;
			aliveInAction = o.Alive;
		}));
		// A total of exactly 1.0 s does not fire; only time past it does. When the action runs,
		// the object is already dead.
		AISystem.instance.updateDelta(0.5f);
		AISystem.instance.updateDelta(0.5f);
		assertEquals(0, runs);
		assertTrue(o.Alive);
		AISystem.instance.updateDelta(0.01f);
		assertEquals(1, runs);
		assertFalse(aliveInAction);
	}

	@Test
	public void withNoTimeoutSetItWaitsThreeSeconds() {
		GameObject o = GameObject.get().addBehaviour(TimeoutBehaviour.New());
		// With no timeout set, 2.9 s keeps the object alive, and 3.1 s kills it.
		AISystem.instance.updateDelta(2.9f);
		assertTrue(o.Alive);
		AISystem.instance.updateDelta(0.2f);
		assertFalse(o.Alive);
	}

}

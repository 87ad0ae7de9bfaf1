package uk.co.gartaro.microgolf.systems;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.GdxHarness;
import uk.co.gartaro.microgolf.behaviours.AIBehaviour;

/**
 * Checks that AISystem updates a fixed set of behaviours for each pass.
 */
public class AISystemTest {

	/**
	 * Counts its updates and can run a hook from inside one.
	 */
	private static class Counter extends AIBehaviour {
		int updates;
		Runnable during;

		@Override
		public String getName() {
			return "COUNTER";
		}

		@Override
		public void updateDelta(double delta) {
			updates++;
			if (during != null)
				during.run();
		}
	}

	@Before
	public void setUp() throws Exception {
		GdxHarness.resetWorld();
	}

	@Test
	public void behavioursAddedOrRemovedDuringAnUpdateChangeOnlyTheNextOne() {
		final Counter first = new Counter();
		final Counter other = new Counter();
		final Counter added = new Counter();
		final GameObject o = GameObject.get().addBehaviour(first);
		GameObject.get().addBehaviour(other);
		// During the first pass, this adds a behaviour on a new object and removes first itself.
		// That pass still updates other but not added. The next pass updates other and added but
		// no longer first.
		first.during = () -> {
			GameObject.get().addBehaviour(added);
			o.removeBehaviour(first);
		};
		AISystem.instance.updateDelta(0.1f);
		assertEquals(1, first.updates);
		assertEquals(1, other.updates);
		assertEquals(0, added.updates);
		AISystem.instance.updateDelta(0.1f);
		assertEquals(1, first.updates);
		assertEquals(2, other.updates);
		assertEquals(1, added.updates);
	}

}

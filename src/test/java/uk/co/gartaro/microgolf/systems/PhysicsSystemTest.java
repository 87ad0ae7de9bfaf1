/*
 * Collisions are checked through a handler that records "a>b" by object name for each call. body
 * makes 10x10 bodies moving only in z.
 */
package uk.co.gartaro.microgolf.systems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.GdxHarness;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;

public class PhysicsSystemTest {

	private List<String> hits = new ArrayList<String>();
	private PhysicsSystem.CollisionHandler record = (a, b, delta) -> hits.add(a.go.getName() + ">" + b.go.getName());

	@Before
	public void setUp() throws Exception {
		GdxHarness.resetWorld();
	}

	/** A 10x10 body whose hit box starts at its position. */
	private GameObject body(String name, String group, float x, float z, float dz) {
		return GameObject.get().setName(name).setPosition(x, 0, z)
			.addBehaviour(PhysicsBehaviour.New().setCollisionGroup(group).setHitbox(0, 0, 10, 10).setDxDz(0, dz));
	}

	private void step(float delta) {
		PhysicsSystem.instance.updateDelta(delta);
	}

	@Test
	public void overlappingBodiesCollideOnlyInARegisteredPairAndInItsOrder() {
		// The pair is registered as b then a, so only "B>A" is recorded. C overlaps both but its
		// group c is in no pair.
		PhysicsSystem.instance.collide("b", "a", record);
		body("A", "a", 0, 100, 0);
		body("B", "b", 5, 105, 0);
		body("C", "c", 5, 105, 0);
		step(0.01f);
		assertEquals(Arrays.asList("B>A"), hits);
	}

	@Test
	public void bodiesThatPassedEachOtherWithinOneStepCollide() {
		// Within the step, B moves from z 150 to 50 and passes A at 100. Far moves from 300 to 200
		// and never reaches it. Offset's box spans x 8 to 20, which overlaps A's 0 to 10.
		PhysicsSystem.instance.collide("a", "b", record);
		body("A", "a", 0, 100, 0);
		body("B", "b", 5, 150, -1000);
		body("Far", "b", 5, 300, -1000);
		// Level with A in x, and one whose centred hit box reaches A only through its offset.
		body("Level", "b", 0, 150, -1000);
		GameObject.get().setName("Offset").setPosition(14, 0, 150)
			.addBehaviour(PhysicsBehaviour.New().setCollisionGroup("b").setHitbox(-6, -6, 12, 12).setDxDz(0, -1000));
		step(0.1f);
		assertEquals(Arrays.asList("A>B", "A>Level", "A>Offset"), hits);
	}

	@Test
	public void aGroupPairedWithItselfFindsEveryOverlappingPairButNoSelfCollision() {
		// Three bodies give 6 ordered pairs, none of them a body with itself.
		PhysicsSystem.instance.collide("a", "a", record);
		body("A", "a", 0, 100, 0);
		body("B", "a", 2, 102, 0);
		body("C", "a", 4, 104, 0);
		step(0.01f);
		assertEquals(Arrays.asList("A>B", "A>C", "B>A", "B>C", "C>A", "C>B"), hits);
	}

	@Test
	public void deadBodiesDoNotCollideAndBodiesLeavingTheZRangeDie() {
		// The dead A hits nothing. Ahead's box ends at z 2005 and Behind's at -5, and both die.
		// Inside, at about 1010, lives.
		PhysicsSystem.instance.collide("a", "b", record);
		body("A", "a", 0, 100, 0).setAlive(false);
		body("B", "b", 5, 105, 0);
		GameObject ahead = body("Ahead", "c", 0, 1995, 100);
		GameObject behind = body("Behind", "c", 0, 5, -100);
		GameObject inside = body("Inside", "c", 0, 1000, 100);
		step(0.1f);
		assertTrue(hits.isEmpty());
		assertFalse(ahead.Alive);
		assertFalse(behind.Alive);
		assertTrue(inside.Alive);
	}

	@Test
	public void aPairRegisteredAgainHandlesEachCollisionOnce() {
		// The same pair registered twice still calls the handler once for each hit.
		PhysicsSystem.instance.collide("a", "b", record);
		PhysicsSystem.instance.collide("a", "b", record);
		body("A", "a", 0, 100, 0);
		body("B", "b", 5, 105, 0);
		step(0.01f);
		assertEquals(1, hits.size());
	}

}

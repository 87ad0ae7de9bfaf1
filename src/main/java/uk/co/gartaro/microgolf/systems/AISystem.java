/*
 * Runs per-tick AI for every registered behaviour, skipping those whose go is null, in a fixed
 * step of 0.01 or a frame delta. Calls to add or remove made during a pass are queued and applied
 * once the loop ends, so the list is never changed under the iterator. Queued adds go in before
 * queued removals, so a behaviour added and removed in the same pass ends up removed.
 */
package uk.co.gartaro.microgolf.systems;

import java.util.ArrayList;
import java.util.List;

import uk.co.gartaro.microgolf.behaviours.AIBehaviour;

public class AISystem extends GameSystem<AIBehaviour> {
	
	// Changes made while iterating are deferred until the update finishes
	private List<AIBehaviour> newElements = new ArrayList<AIBehaviour>();
	private List<AIBehaviour> removedElements = new ArrayList<AIBehaviour>();
	
	public static final AISystem instance = new AISystem();

	@Override
	public void add(AIBehaviour e) {
		if (updating) {
			newElements.add(e);
		 } else {
			 elements.add(e);
		 }	
		
	}

	@Override
	public void remove(AIBehaviour e) {
		if (updating) {
			removedElements.add(e);
		} else {
			elements.remove(e);
			// Counts only removals made outside an update pass; both update methods reset it to 0.
			removedCount += 1;
		}
		
	}
	
	public int removedCount = 0;

	private boolean updating = false;
	
	@Override
	public void updateFixed() {
		updating = true;
		for (AIBehaviour b : elements) {
			if (b.go == null) {
				continue;
			}
			b.updateFixed(0.01);
		}
		updating = false;
		// Applied after the loop and after updating is cleared, so calls made from here on change
		// elements directly.
		elements.addAll(newElements);
		newElements.clear();
		if (removedElements.size() > 0) {
			elements.removeAll(removedElements);
			removedElements.clear();
		}
		removedCount = 0;
	}

	@Override
	public void updateDelta(float delta) {
		updating = true;
		for (AIBehaviour b : elements) {
			if (b.go != null) {
				b.updateDelta(delta);
			}
		}
		updating = false;
		elements.addAll(newElements);
		newElements.clear();
		if (removedElements.size() > 0) {
			elements.removeAll(removedElements);
			removedElements.clear();
		}
		removedCount = 0;
	}

}

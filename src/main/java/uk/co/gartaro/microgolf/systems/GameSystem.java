package uk.co.gartaro.microgolf.systems;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the systems: the elements they update, with plain membership. Subclasses supply the
 * updates.
 */
public abstract class GameSystem<T> implements IGameSystem<T> {

	protected List<T> elements = new ArrayList<T>();

	@Override
	public void add(T e) {
		elements.add(e);
	}

	@Override
	public void remove(T e) {
		elements.remove(e);
	}

}

package uk.co.gartaro.microgolf.systems;

/**
 * Contract for element systems updated by fixed step or frame delta.
 */
public interface IGameSystem<T> {
	public void add(T e);
	public void remove(T e);
	public void updateFixed();
	public void updateDelta(float delta);
}

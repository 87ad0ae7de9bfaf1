package uk.co.gartaro.microgolf;

/**
 * A callback that takes no arguments and returns nothing.
 */
public interface IAction {
	public void invoke();
}

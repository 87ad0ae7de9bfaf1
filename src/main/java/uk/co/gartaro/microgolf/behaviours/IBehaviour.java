/*
 * Contract for components: a lookup name, an owning object, and system registration.
 */
package uk.co.gartaro.microgolf.behaviours;

import uk.co.gartaro.microgolf.GameObject;

public interface IBehaviour {

	String getName();
	
	void setObject(GameObject gameObject);
	void register();
	void unRegister();
}

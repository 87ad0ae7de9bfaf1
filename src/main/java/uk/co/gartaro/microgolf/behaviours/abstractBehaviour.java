/*
 * Base behaviour that keeps its owning GameObject: setObject stores it and then runs the
 * onSetObject hook, and unRegister clears it.
 */
package uk.co.gartaro.microgolf.behaviours;

import uk.co.gartaro.microgolf.GameObject;

public abstract class abstractBehaviour implements IBehaviour {

	public GameObject go;
	
	public void onSetObject() {
		
	}
	
	public void setObject(GameObject g) {
		go = g;
		onSetObject();
	}
	
	public void unRegister() {
		go = null;
	}

}

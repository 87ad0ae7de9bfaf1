/*
 * Base for behaviours updated by AISystem: registering adds the behaviour there and then calls the
 * onRegister hook, and unregistering removes it and detaches the owning object.
 */
package uk.co.gartaro.microgolf.behaviours;

import uk.co.gartaro.microgolf.systems.AISystem;

public abstract class AIBehaviour extends abstractBehaviour {
	
    @Override
    public void register()
    {
    	AISystem.instance.add(this);
    	onRegister();
    }
    
    @Override
    public void unRegister()
    {
    	AISystem.instance.remove(this);
    	go = null;
    }
	
    public void updateFixed(double delta) {};
    public void updateDelta(double delta) {};
	public void onRegister(){};
}

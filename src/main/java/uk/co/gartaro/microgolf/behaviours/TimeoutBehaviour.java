/*
 * Counts elapsed seconds and, once past the timeout (3 s by default), marks its object dead and
 * then runs the optional action.
 */
package uk.co.gartaro.microgolf.behaviours;

import uk.co.gartaro.microgolf.IAction;

public class TimeoutBehaviour extends AIBehaviour {
    
	public String getName()
	{
		return "TIMEOUT";
	}

	private float timeout = 3f;
	private IAction action = null;
	   
    public static TimeoutBehaviour New()
    {
    	return new TimeoutBehaviour();
    }

	public TimeoutBehaviour setTimeout(float f) {
		timeout = f;
		return this;
	}
	
	public TimeoutBehaviour setAction(IAction action)
	{
		this.action = action;
		return this;
	}
	
	private double elapsed = 0;
    
    @Override
    public void updateDelta(double delta)
    {	
    	elapsed += delta;
    	// The comparison is strictly greater, so a timeout of 0 expires on the first update with
    	// any positive delta.
    	if (elapsed > timeout)
    	{
    		go.Alive = false;
    		if (action != null)
    			action.invoke();
    	}
    }
}

/*
 * Each update eases the camera toward the owning object's position plus an offset.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

import uk.co.gartaro.microgolf.GameObject;

public class CameraTrackedBehaviour extends AIBehaviour {

	 public String getName()
	 {
		 return "CAMERA";
	 }
	 
	 
	    private Camera camera;
	    private Vector3 target = new Vector3();
	    @Override
	    public void updateDelta(double delta)
	    {	
	    	target.set(go.getPosition()).add(offset);
	    	// The blend factor is delta x 5, so at 60 frames per second the camera closes about 8%
	    	// of the gap each frame.
	    	camera.position.lerp(target, (float)delta * 5);
	    }
	    
	    public static CameraTrackedBehaviour New()
	    {
	    	return new CameraTrackedBehaviour();
	    }
	    
	    @Override    
	    public void setObject(GameObject gameObject)
	    {
	    	super.setObject(gameObject);
	    }
	    
	    public CameraTrackedBehaviour setCamera(Camera camera)
	    {
	    	this.camera = camera;
	    	setOffset();
	    	return this;
	    }
	    
	    private Vector3 offset = new Vector3(0, 80, -100);
	    
	    /**
	     * Captures the camera's current distance from the object only when both are known, so
	     * calling setCamera after the object is attached keeps the existing framing; otherwise the
	     * default offset stays.
	     */
	    private void setOffset()
	    {	    	
	    	if (go != null && camera != null)
	    		offset.set(camera.position).sub(go.getPosition());
	    }
	
}

/*
 * Draws each mesh behaviour once per frame using OpenGL ES 1.x fixed-function calls, ordered by
 * render layer and then z. Drawing happens inside a viewport that keeps the 480 by 800 world
 * proportions centred on screen. The constructor publishes itself as the static instance that
 * SoundSystem reads the camera position from, so it has to exist before any sound plays.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Collections;
import java.util.Comparator;

import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;

public class SimpleRenderer3D extends GameSystem<MeshBehaviour> {

	public Camera				   camera;
	
	/**
	 * Orders by renderLayer ascending, then by z ascending; signum turns the float z difference
	 * into -1, 0 or 1 so that small differences aren't truncated to 0 by the int cast.
	 */
	public class SortByZIndex_Comparator implements Comparator<MeshBehaviour>
	{
	    @Override
	    public int compare(MeshBehaviour o1, MeshBehaviour o2)
	    {
	        int result = o1.renderLayer - o2.renderLayer;
	        if (result != 0)
	        	return result;
	        
	        return (int)Math.signum(o1.go.z - o2.go.z);
	   }
	}
	
	/**
	 * Logical world size in camera units; the viewport keeps this 3:5 shape.
	 */
	private int worldWidth = 480, worldHeight = 800;
	
	private Rectangle			   glViewport;
	
	public static SimpleRenderer3D instance;
	
	public SimpleRenderer3D() {
		
		instance = this;
		
		this.camera = new PerspectiveCamera(60, worldWidth, worldHeight);
		resetCamera();
		
		calculateViewport();

		// far reaches the end of the track, z 2000, where physics drops objects.
		this.camera.near = 1;
		this.camera.far = 2000;
		this.camera.update();
	}
	
	/**
	 * Scales the world to the screen height and centres it horizontally. Example: a 1280 by 800
	 * screen gives scale 1, a 480 by 800 viewport, x offset 640 - 240 = 400 and y offset 0.
	 */
	public void calculateViewport() {
		int screenwidth = Gdx.graphics.getWidth();
		int screenheight = Gdx.graphics.getHeight();
		
		float scaleFactor = (float)screenheight / worldHeight;
		
		int height = (int)(worldHeight*scaleFactor);
		int width = (int)(worldWidth*scaleFactor);
		
		this.camera.viewportHeight = worldHeight;
		this.camera.viewportWidth = worldWidth;
				
		int xOffset = screenwidth/2 - width/2;
		int yOffset = screenheight/2 - height/2;
		
		this.glViewport = new Rectangle(xOffset, yOffset, width, height);
	}
	
	private SortByZIndex_Comparator SortByZIndex = new SortByZIndex_Comparator();
	
	@Override
	public void updateDelta(float delta) {
		
		this.camera.update();
		// Loads the camera's projection and view into the GL10 matrices so the per-mesh transforms
		// below build on them.
		this.camera.apply(Gdx.gl10);
		
		Gdx.gl.glEnable(GL10.GL_BLEND);
	    Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
		Gdx.gl.glViewport((int)glViewport.x, (int)glViewport.y, (int)glViewport.width, (int)glViewport.height);
		
		// Re-sorted every frame because z changes as objects move.
		Collections.sort(elements, SortByZIndex);
		
		for(int i=0; i < elements.size(); i++) {
			
			MeshBehaviour m = elements.get(i);			
			
			// Push and pop stop each mesh's translation and rotations from carrying into the next
			// mesh. Because GL post-multiplies, vertices are turned about Z, then Y, then X, and
			// then translated.
			Gdx.gl10.glPushMatrix();
			Gdx.gl10.glTranslatef(m.go.x, m.go.y, m.go.z);
			Gdx.gl10.glRotatef(m.getRotationX(), 1, 0, 0);
			Gdx.gl10.glRotatef(m.getRotationY(), 0, 1, 0);
			Gdx.gl10.glRotatef(m.getRotationZ(), 0, 0, 1);
			m.getMesh().render(m.getRenderMode());
			Gdx.gl10.glPopMatrix();
			
							
		}
		
	}
	
	@Override
	public void updateFixed() {
		
		
	}
	
	public Camera get_camera() {
		return this.camera;
	}
	
	/**
	 * Places the camera 100 up and 120 behind the z origin, looking along +z tilted 30 degrees
	 * about the X axis.
	 */
	public void resetCamera() {
		camera.position.set(0, 100, -120);
    	
    	Vector3 v = new Vector3(Vector3.Z);
    	v.rotate(Vector3.X, 30);
    	
    	this.camera.direction.set(v);
    	this.camera.update();
    	
	}
	
}

/*
 * Holds a mesh together with the scale, rotation, GL primitive type and render layer that
 * SimpleRenderer3D uses to draw it. Registering adds the behaviour to that renderer and
 * unregistering removes it. Every setter returns this, so a behaviour can be built in one chained
 * expression, as RollingGrid does with New, setRenderMode and setRenderLayer.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;

import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;

//this behaviour handles rendering of a mesh at a position


public class MeshBehaviour extends abstractBehaviour { 
	
	/**
	 * Triangles by default; RollingGrid switches it to GL_LINES for its outline mesh.
	 */
	private int renderMode = GL20.GL_TRIANGLES;
		
	/**
	 * RollingGrid puts its grid on layer -1.
	 */
	public int renderLayer = 0; //render order
    private Mesh mesh;		
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    private float rotationX = 0;
    private float rotationY = 0;
    private float rotationZ = 0;   
    
    public float fragSize = .1f;
    
    
    public static MeshBehaviour New(Mesh mesh)
    {
    	return new MeshBehaviour().setMesh(mesh);
    }
    
    public MeshBehaviour setMesh(Mesh mesh)
    {
    	this.mesh = mesh;
    	return this;
    }
    
    /**
     * Applies each axis through its own setter, so it behaves like three separate calls.
     */
    public MeshBehaviour setRotation(float x, float y, float z)
    {
    	setRotationX(x);
    	setRotationY(y);
    	setRotationZ(z);
    	return this;
    }
	
    @Override
    public void register()
    {
    	SimpleRenderer3D.instance.add(this);
    }
    
    /**
     * Unlike AIBehaviour and PhysicsBehaviour, this keeps its reference to the owning object.
     */
    @Override
    public void unRegister()
    {
    	SimpleRenderer3D.instance.remove(this);
    }
 

	/**
	 * PlayerControlledBehaviour finds this component on its object by this name.
	 */
	public String getName() {
		return "MESH";
	}
	public float getScaleX() {
		return scaleX;
	}
	public MeshBehaviour setScaleX(float scaleX) {
		this.scaleX = scaleX;
		return this;
	}
	public Mesh getMesh() {
		return mesh;
	}
	public float getScaleY() {
		return scaleY;
	}
	public MeshBehaviour setRenderLayer(int layer)
	{
		renderLayer = layer;
		return this;
	}
	
	public MeshBehaviour setScaleY(float scaleY) {
		this.scaleY = scaleY;
		return this;
	}
	public float getScaleZ() {
		return scaleZ;
	}
	public MeshBehaviour setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
		return this;
	}
	public float getRotationX() {
		return rotationX;
	}
	public MeshBehaviour setRotationX(float rotationX) {
		this.rotationX = rotationX;
		return this;
	}
	public float getRotationY() {
		return rotationY;
	}
	public MeshBehaviour setRotationY(float rotationY) {
		this.rotationY = rotationY;
		return this;
	}
	public float getRotationZ() {
		return rotationZ;
	}
	public MeshBehaviour setRotationZ(float rotationZ) {
		this.rotationZ = rotationZ;
		return this;
	}

	
	public int getRenderMode()
	{
		return renderMode;
	}
	
	public MeshBehaviour setRenderMode(int renderMode)
	{
		this.renderMode = renderMode;
		return this;
	}
	
	public MeshBehaviour setFragSize(float size)
	{
		fragSize = size;
		return this;
	}
}

/*
 * Interface for mesh-rendering components, exposing the mesh with its per-axis scale and rotation;
 * each setter returns the interface so calls can be chained.
 */
package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.graphics.Mesh;

public interface IMeshBehaviour extends IBehaviour {

	public IMeshBehaviour setMesh(Mesh mesh);
	/**
	 * Sets all three rotation axes in one call.
	 */
	public IMeshBehaviour setRotation(float x, float y, float z);
	
	public float getScaleX();
	public IMeshBehaviour setScaleX(float scaleX);
	public Mesh getMesh();
	public float getScaleY();
	public IMeshBehaviour setScaleY(float scaleY);
	public float getScaleZ();
	public IMeshBehaviour setScaleZ(float scaleZ);
	public float getRotationX();
	public IMeshBehaviour setRotationX(float rotationX);
	public float getRotationY();
	public IMeshBehaviour setRotationY(float rotationY);
	public float getRotationZ();
	public IMeshBehaviour setRotationZ(float rotationZ);
}

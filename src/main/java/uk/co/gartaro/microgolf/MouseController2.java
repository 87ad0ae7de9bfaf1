/*
 * Aims at a ground point: casts a pick ray from the pointer through the camera within the given
 * viewport. It intersects the ray with the ground plane and returns the hit's x and z as the
 * direction, which is why the control type is TARGET. Any touch or click fires.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class MouseController2 implements GameController {

	@Override
	public ControlTypes getControlType() {
		return ControlTypes.TARGET;
	}

	private Vector2 stick = new Vector2();
	private Vector3 mousepos = new Vector3();
	/**
	 * A normal of (0,-1,0) and distance 0 make this the y = 0 plane.
	 */
	private Plane ground = new Plane(new Vector3(0,-1, 0), 0);
	
	@Override
	public void update(float deltatime, Camera camera, Rectangle viewport) {

		// Pointer position in screen pixels; mousepos later receives the intersection point.
		mousepos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		System.out.printf("Camera %s\n", camera.position);
		System.out.printf("mouse at %s ", mousepos);
		Ray r = camera.getPickRay(mousepos.x, mousepos.y, viewport.x, viewport.y, viewport.width, viewport.height);
		System.out.printf("Ray direction %s  ", r.direction);
		// A ray that misses the ground leaves the last ground point in place.
		if (!Intersector.intersectRayPlane(r, ground, mousepos)) return;
		mousepos.x *= 24* 200;
		System.out.printf("intersect point %s\n", mousepos);
		// The hit's x and z become the returned vector; y is dropped, being on the plane.
		stick.set(mousepos.x, mousepos.z);		
	}

	@Override
	public Vector2 getDirection() {
		return stick;
	}


	@Override
	public boolean getFire() {
		return Gdx.input.isTouched();
	}

	@Override
	public void drawUIElements() {
		
	}

	@Override
	public String getDescription() {
		return "Movement follows mouse pointer";
	}

	@Override
	public String getName() {
		return "MOUSE 2";
	}

}

/*
 * Runs one round of play. show() builds a fresh rolling grid and publishes it through World,
 * creates the player and a spawner, resets the score, and registers handlers with PhysicsSystem
 * for four pairs of collision groups. Each onRender first updates the current controls, then
 * advances grid, spawner, AI and physics in fixed steps of 1/120 s. It then draws the score and
 * advances particles and the 3D renderer with the real frame delta. When the spawner reports its
 * end, it switches to the title screen, and hide() removes every game object.
 */
package uk.co.gartaro.microgolf.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.MathUtils;

import uk.co.gartaro.microgolf.Effects;
import uk.co.gartaro.microgolf.GameController;
import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.MicroGolf;
import uk.co.gartaro.microgolf.RollingGrid;
import uk.co.gartaro.microgolf.World;
import uk.co.gartaro.microgolf.behaviours.HitSoundBehaviour;
import uk.co.gartaro.microgolf.behaviours.MeshBehaviour;
import uk.co.gartaro.microgolf.behaviours.PhysicsBehaviour;
import uk.co.gartaro.microgolf.behaviours.PlayerControlledBehaviour;
import uk.co.gartaro.microgolf.behaviours.PointsBehaviour;
import uk.co.gartaro.microgolf.entities.Player;
import uk.co.gartaro.microgolf.systems.AISystem;
import uk.co.gartaro.microgolf.systems.ControlSystems;
import uk.co.gartaro.microgolf.systems.EntitySpawner;
import uk.co.gartaro.microgolf.systems.HudRenderer;
import uk.co.gartaro.microgolf.systems.ParticleSystem3D;
import uk.co.gartaro.microgolf.systems.PhysicsSystem;
import uk.co.gartaro.microgolf.systems.SimpleRenderer3D;
import uk.co.gartaro.microgolf.systems.SoundSystem;

public class GameScreen extends AbstractScreen {

	private double accumulator = 0.0d;
	private double runTime = 0.0d;
	/**
	 * Fixed simulation step. Leftover time stays in accumulator for the next frame, and
	 * Accelerator scales how fast game time runs against real time.
	 */
	private double frameTime = 1 / 120.0f;
	private float Accelerator = 1f;

	Mesh lineMesh = null;
	MeshBehaviour lineMeshBehaviour = null;
	private GameObject meshObject;

	public GameScreen(MicroGolf parent) {
		this.parent = parent;
		// The renderer is created only when SimpleRenderer3D.instance is null. onRender and the
		// control update rely on that instance being present.
		if(SimpleRenderer3D.instance == null)
			new SimpleRenderer3D();
	}

	private RollingGrid grid;
	private EntitySpawner spawner;
	public int score = 0;

	@Override
	public void show() {
		grid = new RollingGrid();
		World.grid = grid;
		World.player = Player.New();
		spawner =  new EntitySpawner();
		spawner.setGrid(grid);
		score = 0;
		// set up collision handlers
		PhysicsSystem.instance.collide("player", "walls", new PhysicsSystem.CollisionHandler() {
			@Override
			public void onCollision(PhysicsBehaviour A, PhysicsBehaviour B, float delta) {
				// A is from the "player" group and B from "walls", in the order they were
				// registered. While invincibility is above zero the hit is ignored; otherwise the
				// player is killed and the explosion sound plays at its x,z.
				PlayerControlledBehaviour p = (PlayerControlledBehaviour) A.go.getBehaviour("PLAYER");				
				if(p.invincibility > 0) return;
				if(p != null) p.kill();
				SoundSystem.play("bigsplosion", A.go.x, A.go.z);
			}
		});
		PhysicsSystem.instance.collide("player", "enemybullets", new PhysicsSystem.CollisionHandler() {
			@Override
			public void onCollision(PhysicsBehaviour A, PhysicsBehaviour B, float delta) {
				PlayerControlledBehaviour p = (PlayerControlledBehaviour) A.go.getBehaviour("PLAYER");				
				if(p.invincibility > 0) return;
				if(p != null) p.kill();
				SoundSystem.play("bigsplosion", A.go.x, A.go.z);

			}
		});
		PhysicsSystem.instance.collide("playerbullets", "enemies", new PhysicsSystem.CollisionHandler() {			
			@Override
			public void onCollision(PhysicsBehaviour A, PhysicsBehaviour B, float delta) {
				// The enemy's mesh is exploded and a ping plays with a random factor between 0.8
				// and 1.2. The enemy's own hit sound plays if it has one, and its points are added
				// to this screen's score. Both objects are flagged dead, so
				// GameObject.removeInactives drops them after the physics step.
				MeshBehaviour mb =  (MeshBehaviour) B.go.getBehaviour("MESH");
				Effects.explodeVerts(mb);			
				SoundSystem.play("ping", A.go.x, A.go.z, MathUtils.random(0.8f, 1.2f));
				HitSoundBehaviour snd = (HitSoundBehaviour) B.go.getBehaviour("HITSOUND");
				if(snd != null)
					SoundSystem.play(snd.sound, B.go.x, B.go.z);
				PointsBehaviour b = (PointsBehaviour) B.go.getBehaviour("POINTS");
				if(b != null) GameScreen.this.score += b.score;
				A.go.Alive = false;
				B.go.Alive = false;
			}
		});
		PhysicsSystem.instance.collide("playerbullets", "walls", new PhysicsSystem.CollisionHandler() {
			private float vertex[] = new float[4];
			private Color c = new Color();
			@Override
			public void onCollision(PhysicsBehaviour A, PhysicsBehaviour B, float delta) {
				// Only the bullet is flagged dead; the wall object stays alive.
				MeshBehaviour mb =  (MeshBehaviour) A.go.getBehaviour("MESH");
				Effects.explodeDown(mb);
				SoundSystem.play("ping", A.go.x, A.go.z, MathUtils.random(0.8f, 1.2f));
				A.go.Alive = false;
			}
		});
	}

	@Override
	public void hide() {
		// clean up
		GameObject.removeAll();
	}

	private float direction = 1;
	@Override
	public void onRender(float delta) {		
		if(ControlSystems.current != null)
		{
			// Joystick control is updated against the HUD camera, and any other control type
			// against the 3D scene camera, each with the parent's viewport.
			if(ControlSystems.current.getControlType() == GameController.ControlTypes.JOYSTICK)
				ControlSystems.current.update(delta, HudRenderer.instance.camera, parent.glViewport);
			else
				ControlSystems.current.update(delta, SimpleRenderer3D.instance.camera, parent.glViewport);
		}
			

		// game updates in fixed steps
		accumulator += delta * Accelerator;
		// Example: at 60 fps with Accelerator 1, each frame adds about 0.01667 s, which runs two
		// 0.00833 s steps. At a slower rate a frame may run no step and carry its time forward.
		while(accumulator >= frameTime)
		{
			// update grid
			grid.updateGrid((float) frameTime);			
			// update spawner, AI and physics
			spawner.update();
			AISystem.instance.updateDelta((float)frameTime);
			PhysicsSystem.instance.updateDelta((float)frameTime);
			// Removal happens inside each step, so objects flagged dead by a collision handler are
			// gone before the next step's spawner and AI update.
			GameObject.removeInactives();
			accumulator -= frameTime;
		}

		// do rendering 
		HudRenderer.instance.Text(String.format("%06d", score), "calc", 10, 800);

		// Particles and rendering use the unscaled frame delta, once per frame rather than once
		// per fixed step.
		ParticleSystem3D.instance.updateDelta(delta);
		SimpleRenderer3D.instance.updateDelta(delta);

		// The switch is made only after this frame's world has been rendered.
		if(spawner.end) parent.ChangeScreen(MicroGolf.ScreenTypes.TITLE);
	}

}

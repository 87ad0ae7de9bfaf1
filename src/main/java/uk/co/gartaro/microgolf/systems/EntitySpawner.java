/*
 * Drives a round by spawning an obstacle every 100 calls to update and by tracking lives. A grid
 * must be set before the first update, because tick 0 spawns at once. Once gameOver is set, each
 * update also queues the game-over text on the HUD and deepens its black fade.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.math.MathUtils;

import uk.co.gartaro.microgolf.GameObject;
import uk.co.gartaro.microgolf.IAction;
import uk.co.gartaro.microgolf.RollingGrid;
import uk.co.gartaro.microgolf.World;
import uk.co.gartaro.microgolf.behaviours.TimeoutBehaviour;
import uk.co.gartaro.microgolf.entities.Charger;
import uk.co.gartaro.microgolf.entities.Player;
import uk.co.gartaro.microgolf.entities.Wall;
import uk.co.gartaro.microgolf.entities.Weaver;

public class EntitySpawner {
	private RollingGrid grid;
	public static EntitySpawner instance;
	public boolean gameOver = false;
	public boolean end = false;
	
	private int ticks = 0;
	private int lives = 3;
	
	public EntitySpawner() {
		instance = this;
	}
	
	public void update() {
		if (gameOver) {
			HudRenderer.instance.Text("GAME\nOVER", "calc", 240, 400, 4, true);
			// Grows 0.01 per update and is clamped to 1, so the screen is fully faded after 100
			// updates.
			HudRenderer.instance.fade = Math.min(HudRenderer.instance.fade + 0.01f, 1f);
		}
		if (ticks % 100 == 0) {
			// Spawns at the far end of the rolling grid.
			float pos = grid.ySize * grid.length + grid.offset; 
			int minX = -grid.width/2;
			// Picks a whole column and scales it to world units; with width 10 the column is
			// -5..3.
			int maxX = grid.width/2-2;
			float x = MathUtils.random(minX, maxX) * grid.xSize;
			float n = MathUtils.random();
			// Splits the random value into three roughly equal chances: wall, weaver or charger.
			if (n <= 0.33f) {
				Wall.New(x, 0, pos, -grid.speed);
			} else if (n <= 0.66f) {
				Weaver.New(x, 0, pos, -grid.speed, 50, 20);
			} else {
				Charger.New(x, 0, pos);
			}
		}
		ticks++;
	}

	public void setGrid(RollingGrid g) {
		grid = g;
	}

	public void playerDied() {
		World.player = null;
		// Lives start at 3, so the player respawns after the first two deaths, each time after a
		// one-second timeout. The third death sets gameOver, and end follows three seconds later.
		lives--;
		if (lives > 0) {
			GameObject.get().addBehaviour(TimeoutBehaviour.New().setTimeout(1f).setAction(new IAction() {
				@Override
				public void invoke() {
					World.player = Player.New();

				}	
			}));
		} else {
			gameOver = true;
			  GameObject.get().addBehaviour(TimeoutBehaviour.New().setTimeout(3f).setAction(new IAction() {

                @Override
                public void invoke() {
                    end = true;
                }
              
            }));
		}
	}

}

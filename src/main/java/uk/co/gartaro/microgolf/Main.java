/*
 * Desktop entry point: sets a 480x800 window, registers the keyboard as input source before
 * starting, then runs the game.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "microgolf";
		cfg.useGL20 = false;
		cfg.width = 480;
		cfg.height = 800;
		MicroGolf game = new MicroGolf();
		game.addController(new KeyboardController());
		new LwjglApplication(game, cfg);
	}
}

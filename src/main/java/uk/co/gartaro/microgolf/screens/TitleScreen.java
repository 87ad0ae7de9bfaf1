/*
 * Animates the title and then offers a PLAY button. The "law" sprite slides to its target first;
 * only after it has landed does the "bringer" sprite slide into place, and a landing sound plays
 * once for each. Once both are in place, the best and last scores from the parent, the logo and
 * the PLAY button are drawn, and pressing PLAY switches to the game screen. show() resets the
 * animation, so the sequence replays each time the screen is shown.
 */
package uk.co.gartaro.microgolf.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import uk.co.gartaro.microgolf.MicroGolf;
import uk.co.gartaro.microgolf.ResourceLibrary;
import uk.co.gartaro.microgolf.systems.HudRenderer;
import uk.co.gartaro.microgolf.systems.SoundSystem;

public class TitleScreen extends AbstractScreen {

	public TitleScreen(MicroGolf game) {
		this.parent = game;
	}

	Vector2 lawPos = new Vector2(70, 800);
	Vector2 bringerPos = new Vector2(480, 524);
	float titleSpeed = 500;
	boolean lawPlayed = false;
	boolean bringerPlayed = false;

	@Override
	public void onRender(float delta) {
		// slide the title parts into place, one after the other
		int lawOk = 0;
		int bringerOk = 0;

		// Each axis moves toward its target at titleSpeed, clamped to the remaining distance so it
		// never overshoots. An axis counts as done only on a frame where it already equals the
		// target. Example: law's y goes from 800 to 520 at about 8.33 units per frame at 60 fps,
		// arrives after 34 frames and counts as done on the 35th.
		if (lawPos.x > lawTarget.x)
			lawPos.x -= Math.min(titleSpeed * delta, lawPos.x - lawTarget.x);
		else if (lawPos.x < lawTarget.x)
			lawPos.x += Math.min(titleSpeed * delta, lawTarget.x - lawPos.x);
		else
			lawOk++;
		if (lawPos.y > lawTarget.y)
			lawPos.y -= Math.min(titleSpeed * delta, lawPos.y - lawTarget.y);
		else if (lawPos.y < lawTarget.y)
			lawPos.y += Math.min(titleSpeed * delta, lawTarget.y - lawPos.y);
		else
			lawOk++;
		if (lawOk == 2) {
			if (!lawPlayed) {
				lawPlayed = true;
				SoundSystem.play("bigsplosion");
			}
			// The bringer only moves once both law axes report done, which keeps the two slides
			// one after the other.
			if (bringerPos.x > bringerTarget.x)
				bringerPos.x -= Math.min(titleSpeed * delta, bringerPos.x - bringerTarget.x);
			else if (bringerPos.x < bringerTarget.x)
				bringerPos.x += Math.min(titleSpeed * delta, bringerTarget.x - bringerPos.x);
			else
				bringerOk++;
			if (bringerPos.y > bringerTarget.y)
				bringerPos.y -= Math.min(titleSpeed * delta, bringerPos.y - bringerTarget.y);
			else if (bringerPos.y < bringerTarget.y)
				bringerPos.y += Math.min(titleSpeed * delta, bringerTarget.y - bringerPos.y);
			else
				bringerOk++;
		}

		HudRenderer.instance.Sprite(ResourceLibrary.getTx("law"), lawPos.x, lawPos.y, 1, 1, Color.WHITE);
		HudRenderer.instance.Sprite(ResourceLibrary.getTx("bringer"), bringerPos.x, bringerPos.y, 1, 1, Color.WHITE);

		// bringerOk can only reach 2 after law has landed, so the scores and button appear only
		// when both sprites are in place.
		if (bringerOk < 2)
			return;
		else {
			if (!bringerPlayed) {
				bringerPlayed = true;
				SoundSystem.play("bigsplosion");
			}
		}

		// display score
		String hi = String.format("BEST : %06d", parent.highScore);
		String last = String.format("LAST : %06d", parent.lastScore);
		HudRenderer.instance.Text(hi, ResourceLibrary.getFont("calc"), 240, 400, 2, true);
		HudRenderer.instance.Text(last, ResourceLibrary.getFont("calc"), 240, 300, 2, true);

		// display logo
		HudRenderer.instance.Sprite(ResourceLibrary.getTx("gartaro"), 70, 10, 1, 1, Color.WHITE);


		
		// press play 
		if(HudRenderer.instance.Button("PLAY", 200, 200))
				parent.ChangeScreen(MicroGolf.ScreenTypes.GAME);
		

	}

	Vector2 lawTarget = new Vector2(70, 520);
	Vector2 bringerTarget = new Vector2(70, 524);

	@Override
	public void show() {
		// Every show restarts the intro: the HUD fade is set to 0, both sprites go back to their
		// start points and both landing sounds are re-armed.
		HudRenderer.instance.fade = 0;
		lawPos.set(70, 800);
		bringerPos.set(460, 524);
		lawPlayed = false;
		bringerPlayed = false;
	}

	@Override
	public void hide() {
	}

}

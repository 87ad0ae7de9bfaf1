/*
 * Immediate-mode HUD: during a frame, callers queue text and sprites and get back hit tests
 * against the touch points. render then draws the queue and empties it. update must run before the
 * frame's Button, ControlButton and TouchStrip calls, since they read the touch points it stores.
 * One shared instance is made lazily by initialise.
 */
package uk.co.gartaro.microgolf.systems;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;

import uk.co.gartaro.microgolf.ResourceLibrary;

public class HudRenderer {
	/**
	 * One slot per pointer, up to 10 at once, kept in camera coordinates.
	 */
	private Vector3[] touchLocations = new Vector3[10];
	private boolean touched = false;
	private boolean justTouched = false;
	
	private Pool<TextItem> textPool = new Pool<TextItem>() {
        protected TextItem newObject () {
            return new TextItem();
        }
    };
    
    private Pool<SpriteItem> spritePool = new Pool<SpriteItem>() {
        protected SpriteItem newObject () {
            return new SpriteItem();
        }
    };

	public OrthographicCamera camera;
	private SpriteBatch batch;
	
	private interface HudItem {}
	private class SpriteItem implements HudItem, Poolable {
		public TextureRegion tx;
		public float x;
		public float y;
		public float scalex;
		public float scaley;
		public Color color = new Color();
		
		@Override
		public void reset() {
			tx = null;
			x = 0;
			y = 0;
			scalex = 1;
			scaley = 1;
			color.set(1,1,1,1);
		}
	}
	
	private class TextItem implements HudItem {
		public String text;
		public BitmapFont font;
		public float x;
		public float y;
		public float scale;
		public boolean centred;
	}

	private Array<HudItem> items = new Array<HudItem>();
	public static HudRenderer instance;

	public static HudRenderer initialise() {
		if (instance == null) {
			instance = new HudRenderer();
		}
		return instance;
	}

	private HudRenderer() {
		// The default camera is sized to the screen; setCamera can replace it.
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		instance = this;
		for (int i = 0; i < touchLocations.length; i++) {
			touchLocations[i] = new Vector3();
		}
	}

	public HudRenderer setSpriteBatch(SpriteBatch batch) {
		this.batch = batch;
		return this;
	}

	public HudRenderer setCamera(OrthographicCamera camera) {
		this.camera = camera;
		return this;
	}
	
	public void update() {
		justTouched = Gdx.input.justTouched();
		touched = Gdx.input.isTouched();
		for (int i = 0; i < touchLocations.length; i++) {
			if (Gdx.input.isTouched(i)) {
				touchLocations[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(touchLocations[i]);
			} else {
				// Pointers that are not down are parked at (-1,-1), outside any rectangle placed
				// at non-negative coordinates.
				touchLocations[i].set(-1, -1, 0);
			}
		}
	}
	
	public float fade = 0;

	public void render(float delta) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// A black full-screen quad with alpha fade is drawn first, so it sits beneath every queued
		// item.
		batch.setColor(0f,0f,0f,fade);
		batch.draw(ResourceLibrary.getTx("blank"), 0,0,480,800);		
		// Walks from the end so removeIndex does not shift items still to be drawn. Text is
		// appended and sprites go in at index 0, so all text is drawn before any sprite: text in
		// reverse call order, sprites in call order and therefore on top.
		for (int i = items.size-1; i >= 0; i--) {
			HudItem item = items.get(i);
			if (item instanceof TextItem) {
				renderText((TextItem)item);
			} else if (item instanceof SpriteItem) {
				SpriteItem s = (SpriteItem)item;
				batch.setColor(s.color);
				float w = s.tx.getRegionWidth();
				float h = s.tx.getRegionHeight();
				float w2 = w/2;
				float h2 = h/2;
				// The origin is the region centre, so scaling happens about the centre while x,y
				// stay the bottom-left corner.
				batch.draw(s.tx, s.x, s.y, w2, h2, w, h, s.scalex, s.scaley, 0);
				batch.setColor(1f,1f,1f,1f);
			}
			items.removeIndex(i);
		}
		batch.end();	
	}
	
	private void renderText(TextItem item) {
		item.font.setScale(item.scale);
		float x = item.x;
		float y = item.y;
		if (item.centred) {
			TextBounds b = item.font.getMultiLineBounds(item.text);
			// drawMultiLine takes y as the top of the text, so y is raised by half the height to
			// centre the block on the point.
			x -= b.width/2;
			y += b.height/2;
		}
		item.font.drawMultiLine(batch, item.text, x, y);
		// Fonts are shared, so the scale goes back to 1 for the next user.
		item.font.setScale(1f);
	}
	
	public void Sprite(TextureRegion tx, float x, float y, float scalex, float scaley, Color color) {
		SpriteItem item = instance.spritePool.obtain();
		item.tx = tx;
		item.x = x;
		item.y = y;
		item.scalex = scalex;
		item.scaley = scaley;
		item.color.set(color);
		instance.items.insert(0, item);
	}
	
	public void Text(String text, float x, float y) {
		Text(text, x, y, 1f);
	}
	
	public void Text(String text, float x, float y, float scale) {
		Text(text, ResourceLibrary.defaultFont, x, y, scale, false);
	}
	
	public void Text(String text, String font, float x, float y) {
		Text(text, ResourceLibrary.getFont(font), x, y, 1f, false);
	}
	
	public void Text(String text, BitmapFont font, float x, float y) {
		Text(text, font, x, y, 1f, false);
	}
	
	public void Text(String text, String font,  float x, float y, float scale) {
		Text(text, ResourceLibrary.getFont(font), x, y, scale, false);
	}
	
	public void Text(String text, float x, float y, boolean centred) {
		Text(text, x, y, 1f, centred);
	}
	
	public void Text(String text, float x, float y, float scale, boolean centred) {
		Text(text, ResourceLibrary.defaultFont, x, y, scale, centred);
	}
	
	public void Text(String text, String font,  float x, float y, boolean centred) {
		Text(text, ResourceLibrary.getFont(font), x, y, 1f, centred);
	}
	
	public void Text(String text, BitmapFont font,  float x, float y, boolean centred) {
		Text(text, font, x, y, 1f, centred);
	}
	
	public void Text(String text, String font,  float x, float y, float scale, boolean centred) {
		Text(text, ResourceLibrary.getFont(font), x, y, scale, centred);
	}
	
	public void Text(String text, BitmapFont font, float x, float y, float scale, boolean centred) {
		TextItem item = textPool.obtain();
		item.text = text;
		item.font = font;
		item.x = x;
		item.y = y;
		item.scale = scale;
		item.centred = centred;
		items.add(item);
	}

	public boolean Button(String text, float x, float y) {
		return Button(text, x, y, 1);
	}
	
	public boolean Button(String text, float x, float y, float scale) {
		return Button(text, ResourceLibrary.defaultFont, x, y, scale);
	}
	
	private Rectangle testRect = new Rectangle();
	
	public boolean Button(String text, String font,  float x, float y) {
		return Button(text, ResourceLibrary.getFont(font), x, y);
	}
	
	public boolean Button(String text, BitmapFont font,  float x, float y) {
		return Button(text, font, x, y, 1);
	}
	
	public boolean Button(String text, BitmapFont font, float x, float y, float scale) {
		TextItem item = textPool.obtain();
		item.text = text;
		item.font = font;
		item.x = x;
		item.y = y;
		item.scale = scale;
		item.centred = false;
		items.add(item);
		
		// The bounds are measured at the drawn scale, and the scale is then restored.
		font.setScale(scale);
		TextBounds b = font.getMultiLineBounds(item.text);
		font.setScale(1f);
		// Text hangs down from y, so the box spans y-height to y, padded by 5 on every side.
		testRect.set(x-5, y-b.height-5, b.width+10, b.height+10);
		for (int i = 0; i < touchLocations.length; i++) {
			// True only in the frame a touch begins, so holding a finger down does not repeat the
			// press.
			if (justTouched && testRect.contains(touchLocations[i].x, touchLocations[i].y)) {
				return true;
			}
		}
		return false;
	}

	public boolean ControlButton(String texName, float x, float y) {
		SpriteItem item = instance.spritePool.obtain();
		item.tx = ResourceLibrary.getTx(texName);
		item.x = x;
		item.y = y;
		item.scalex = 1;
		item.scaley = 1;
		item.color.set(Color.WHITE);
		instance.items.insert(0, item);		
		testRect.set(x, y, item.tx.getRegionWidth(), item.tx.getRegionHeight());
		for (int i = 0; i < touchLocations.length; i++) {
			// Unlike Button, this is true on every frame a pointer stays inside the texture's
			// area, so it works as a hold control.
			if (testRect.contains(touchLocations[i].x, touchLocations[i].y)) {
				return true;
			}
		}		
		return false;
	}

	private Vector2 tempVect = new Vector2();
	
	// Returns the touch position relative to the strip centre, scaled to -1..1
	public Vector2 TouchStrip(String texName, float x, float y) {
		SpriteItem item = instance.spritePool.obtain();
		item.tx = ResourceLibrary.getTx(texName);
		item.x = x;
		item.y = y;
		item.scalex = 1;
		item.scaley = 1;
		item.color.set(Color.WHITE);
		instance.items.insert(0, item);
		testRect.set(x, y, item.tx.getRegionWidth(), item.tx.getRegionHeight());
		tempVect.set(0, 0);
		for (int i = 0; i < touchLocations.length; i++) {
			if (testRect.contains(touchLocations[i].x, touchLocations[i].y)) {
				tempVect.set(touchLocations[i].x, touchLocations[i].y);
				tempVect.sub(testRect.x + testRect.width/2, testRect.y + testRect.height/2);
				tempVect.mul(2f/testRect.width, 2f/testRect.height);
				break;
			}
		}
		return tempVect;
	}
}

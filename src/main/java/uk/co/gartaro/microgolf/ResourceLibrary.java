/*
 * Keeps static, name-keyed registries of sounds, music, textures, animations and fonts loaded from
 * internal files, so any class can fetch an asset by name once it is loaded. Each loader builds
 * the libGDX object and stores it under the given name, replacing any earlier entry with that
 * name. Getters return null for names never loaded, and animations are cut from textures already
 * in the registry, so those textures must be loaded first.
 */
package uk.co.gartaro.microgolf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class ResourceLibrary {

	public static void LoadResources() {
	}
	
	public static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	
	public static void LoadSound(String soundName, String filename)
	{
		Sound s = Gdx.audio.newSound(Gdx.files.internal(filename));		
		sounds.put(soundName, s);
	}
	
	public static Sound getSound(String soundName)
	{
		return sounds.get(soundName);
	}
	
	public static HashMap<String, Music> music = new HashMap<String, Music>();
	/**
	 * The one track playMusic last started, or null if the last name asked for was unknown.
	 */
	private static Music currentMusic;
	
	public static void LoadMusic(String soundName, String filename, boolean loop, float volume)
	{
		Music s = Gdx.audio.newMusic(Gdx.files.internal(filename));		
		music.put(soundName, s);
		s.setLooping(loop);
		s.setVolume(volume);
	}
	
	public static Music getMusic(String soundName)
	{
		return music.get(soundName);
	}
	
	public static void playMusic(String name)
	{
		
		// Stopping the previous track first means only one track plays at a time, even when the
		// new name is missing.
		if (currentMusic != null)
			currentMusic.stop();
		currentMusic = ResourceLibrary.getMusic(name);
		if (currentMusic != null)
			currentMusic.play();
	}
	
	private static HashMap<String, Animation> animations = new HashMap<String, Animation>();
	
	/**
	 * Cuts the named texture into tiles of x by y pixels and uses only the first row as frames,
	 * each shown for t; a 128x32 region split 32x32 gives four frames. The texture must already be
	 * loaded, or tx is null and the split fails.
	 */
	public static void makeAnimation(String txName, int x, int y, float t)
	{
		TextureRegion tx = textures.get(txName);
		
		TextureRegion[][] frames = tx.split(x, y);
		
		animations.put(txName, new Animation(t, frames[0]));
		
	}
	public static void makeAnimation(String name, float t, TextureRegion... keyFrames)
	{
		animations.put(name, new Animation(t, keyFrames));		
	}
	
	public static Animation getAnimation(String amName)
	{
	    return animations.get(amName);
	}
	
	private static HashMap<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
	private static HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	
	public static BitmapFont defaultFont;
	public static BitmapFont defaultFontBase;
	
	public static TextureRegion blankTx = null;
	
	public static void LoadTexture(String textureName, String textureFile)
	{
		Texture t = new Texture(Gdx.files.internal(textureFile));
		textures.put(textureName, new TextureRegion(t));
	}
	
	public static void LoadTexture(String textureName, String textureFile, int x, int y, int w, int h)
	{
		Texture t = new Texture(Gdx.files.internal(textureFile));
		textures.put(textureName, new TextureRegion(t,x,y,w,h));
	}
	
	
	/**
	 * Loads one sheet and registers a region for each map line of the form name,x,y,w,h, with
	 * quotes stripped from the name; the line 'ball',0,0,16,16 becomes region ball at 0,0 sized
	 * 16x16. Lines are split on CRLF, lines without exactly five fields are skipped, and a
	 * non-integer field throws NumberFormatException.
	 */
	public static void LoadTextures(String textureFile, String mapFile)
	{
		Texture t = new Texture(Gdx.files.internal(textureFile));
		
		FileHandle f = Gdx.files.internal(mapFile);
		String map = f.readString();
		
		String[] lines = map.split("\\r\\n");
		
		for (String line : lines){
			line.replace("\r\n", "");
			String[] values = line.split(",");
			
			//expecting 5 values on each line: name, x, y, w, h
			if (values.length == 5){
				String txName = values[0];
				txName = txName.replace("'", "");
				int x, y, w, h;
				x = Integer.parseInt(values[1]);
				y = Integer.parseInt(values[2]);
				w = Integer.parseInt(values[3]);
				h = Integer.parseInt(values[4]);
				textures.put(txName, new TextureRegion(t, x, y, w, h));
				System.out.printf("Added %s to texture dictionary, (%d, %d, %d, %d)\n", txName, x, y, w, h);
			}
		}
	}
	
	
	/**
	 * Logs a missing name but still returns null, so callers must cope with it.
	 */
	public static TextureRegion getTx(String name)
	{
		if (!textures.containsKey(name))
			Gdx.app.error("", "Missing Texture : "+name);
		
		return textures.get(name);
	}
	
	public static void loadFont(String name, String path, boolean flip)
	{
		BitmapFont font = new BitmapFont(Gdx.files.internal(path), flip);
		fonts.put(name, font);
	}
	
	public static BitmapFont getFont(String name)
	{
		if (!fonts.containsKey(name))
			Gdx.app.error("", "Missing font : "+name);
		
		return fonts.get(name);
	}
	
	/**
	 * An unknown name is logged and leaves the previous default font in place.
	 */
	public static void setDefaultFont(String name)
	{
		if (!fonts.containsKey(name))
			Gdx.app.error("", "Missing font : "+name);
		else
			defaultFont = fonts.get(name);
	}


}

package uk.co.gartaro.microgolf.behaviours;

import com.badlogic.gdx.audio.Sound;

//this component holds the sound to play on a "hit"
public class HitSoundBehaviour extends abstractBehaviour {
	
	public String getName()
	{
		return "HITSOUND";
	}	

	/**
	 * Data only: register adds it to no system, so it is never updated.
	 */
	@Override
    public void register(){};
	
	public Sound sound;
	
	public HitSoundBehaviour setSound(Sound value)
	{
        sound = value;
        return this;
	}
    
    public static HitSoundBehaviour New()
    {
    	return new HitSoundBehaviour();
    }
}

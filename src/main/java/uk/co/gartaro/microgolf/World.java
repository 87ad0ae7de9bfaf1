package uk.co.gartaro.microgolf;

//global references so components can reach the player and the grid
public class World {
		
	/**
	 * Null until assigned. MineBehaviour checks player for null before using it.
	 */
	public static GameObject player;
	public static RollingGrid grid;
	
}

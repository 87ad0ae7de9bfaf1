package uk.co.gartaro.microgolf.behaviours;

//this component holds the score awarded for an object
public class PointsBehaviour extends abstractBehaviour {
	
	public String getName()
	{
		return "POINTS";
	}	

	/**
	 * Data only: register adds it to no system.
	 */
	@Override
    public void register(){};
	
	public int score;
	
	public PointsBehaviour setPoints(int value)
	{
		score = value;
		return this;
	}
    
    public static PointsBehaviour New()
    {
    	return new PointsBehaviour();
    }
}

/*
 * Emits short-lived burst particles from the emitting origin. init gives each particle half life,
 * a random direction and speed, and either the fixed color or a random light color. update moves
 * it by its velocity, picks a new random angle, fades it, and clears the alive flag once life
 * drops below zero.
 */
import java.util.Random;

public class BlastEffect extends BitmapParticleEffect {
	
    private int angle = 90;
    private float[] trig = {1, 0};
    private float []pos = {0,0,0};
    float speed = 0.5f;
    boolean isAlive = true;
    int color;
    Random rand = null;
    

    public BlastEffect(float _scale, int color)
    {
    	super("/res/particle.png",_scale);
    	this.color = color;
    			
        rand = new Random(System.currentTimeMillis());     
    }
        
    public void init(Particle p)
    {
        p.setLife(0.5f);   
		          		
		setAlive(true);
		
		//set the starting direction of motion 
		setAngle(rand.nextInt());
		
		//set starting position
		p.setPos(pos);
        
        float velocity = (rand.nextFloat() * 0.8f) + 0.2f;
     			
		// Velocity lies in [0.2, 1.0); at 0.9 the step is 0.05, so life 0.5 reaches about zero
		// after 10 updates and falls below -0.001 on the 11th.
		p.setDegradation(velocity/18);
		
		float[] vel = new float[3];  
		
		// trig holds the sine and cosine of the angle just chosen, so x takes the cosine and y the
		// sine, each shifted by up to 0.0625 either way.
		vel[0] = velocity * trig[1] + rand.nextFloat() * 0.125f - 0.0625f;
				
		vel[1] = velocity * trig[0] + rand.nextFloat() * 0.125f - 0.0625f;
		
		vel[2] = 0.0f;
		
		p.setVel(vel);	
		
		
		// A color of 0 picks each channel from 135 to 254 and packs them as 0xRRGGBB with no alpha
		// byte.
		if(this.color == 0)
		{				
			int r = (int)(120.f * (rand.nextFloat())) + 135;			
			r <<= 16;
			int g = (int)(120.f * (rand.nextFloat()))+ 135;		
			g <<= 8;
			int b = (int)(120.f * (rand.nextFloat()))+ 135;
			
			p.setColor(r | g | b);
			
		}
		else
		{
			p.setColor(this.color);
		}				
   }
    
    public void update(Particle p)
    {    	            
    	float []pos = p.getPos();

    	float []vel = p.getVel();

		pos[0] += vel[0]; 
		pos[1] += vel[1];
		pos[2] += vel[2];
	    
		setAngle(rand.nextInt());
		
        p.setLife(p.getLife() - p.getDegradation());
        
        if(p.getLife() < -0.001f)
        	setAlive(false);    
    }

    public void setAngle(int _angle)
    {
        angle = _angle; 
        trig[0] = (float)Math.sin(Math.toRadians(angle)); 
        trig[1] = (float)Math.cos(Math.toRadians(angle)); 
    }
    
    public int getAngle() 
    { 
    	return angle; 
    } 
    
    void setEmittingOrigin(float[] _pos)
    { 
    	this.pos = _pos; 
    }
    
    
    float []getEmittingOrigin() 
    {
    	return this.pos; 
    }
    
    public void setBuzzSpeed(float _speed) 
    {
    	this.speed = _speed; 
    }
    
    public float getBuzzSpeed()
    {
    	return this.speed; 
    }
    
    
    public void setAlive(boolean _isAlive)
    { 
    	isAlive = _isAlive;
    }
    
	public boolean getAlive()
	{
		return isAlive;
	}
   
}

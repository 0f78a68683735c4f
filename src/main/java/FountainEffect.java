/*
 * Runs a looping fountain from a wandering emitter. Each init nudges the emitting origin by up to
 * speed in a random direction, held near ±16 on x and y. It then starts the particle there with
 * full life and a random light color, sending it along the current trig direction. update moves
 * the particle, picks a new random angle for the next launch, fades it, and restarts it once its
 * life is spent while the alive flag is set.
 */
import java.util.Random;

public class FountainEffect extends BitmapParticleEffect {
    private int angle;
    private float[] trig;
    private float[] pos;	
    float[] velo;
    float speed;
    Random rand;
    boolean alive;

    public FountainEffect(float _scale)
    {
    	super("/res/particle.png",_scale);
    	angle = 90;  
    	trig = new float[2];  
    	trig[0] = 1;  
    	trig[1] = 0;
    	pos = new float[3];
    	pos[0]= 0;
    	pos[1]= 0;
    	pos[2]= 0; 
    	velo = new float[3];    	
        speed = 0.5f;
        alive = true;
        
        rand = new Random(System.currentTimeMillis());
        // nextInt() % 16 keeps the sign of the dividend, so the emitter starts at whole numbers
        // from -15 to 15 on x and y.
        pos[0] =  rand.nextInt() % 16;
        pos[1] = rand.nextInt() % 16;
        pos[2] = 0.0f;
    }
        
    public void init(Particle p)
    {
        p.setLife(1.0f);
        
        int rand_x =  rand.nextInt() % 2;
        int rand_y = rand.nextInt() % 2;
        
        int dir_x = 1;
        int dir_y = 1;
                
        // Past +16 or -16 the step is forced back toward zero. Otherwise rand_x, one of -1, 0 or
        // 1, is made non-negative, and 0 gives +1 while 1 gives -1.
        if(this.pos[0] > 16)
        	dir_x = -1;
        else if(this.pos[0] < -16)
        	dir_x = 1;
        else
        {
        	if(rand_x < 0)
        		rand_x *= -1;
        	if(rand_x == 0)
        		dir_x = 1;
        	else
        		dir_x = -1;
        }

        if(this.pos[1] > 16)
        	dir_y = -1;
        else if(this.pos[1] < -16)
        	dir_y = 1;
        else
        {
        	if(rand_y < 0)
        		rand_y *= -1;
        	if(rand_y == 0)
        		dir_y = 1;
        	else
        		dir_y = -1;
        }
        
        pos[0] += rand.nextFloat() * getBuzzSpeed() * dir_x;
        pos[1] += rand.nextFloat() * getBuzzSpeed() * dir_y;
                   
		//set starting position
		p.setPos(pos);
        
        // Velocity lies in [0.2, 10.0) and degradation is half of it. At velocity 4, life 1.0
        // drops to -1 after one update; at 0.2 it takes 11 updates.
        float velocity = (rand.nextFloat() * 9.8f) + 0.2f;
     			
		p.setDegradation(velocity/2);
		
		float[] vel = new float[3];  
		
		// trig still holds the angle set by the last update, or sin 90° = 1 and cos 90° = 0 from
		// the constructor, so the first particle rises along y apart from the jitter.
		vel[0] = velocity * trig[1] + rand.nextFloat() * 0.125f - 0.0625f;
				
		vel[1] = velocity * trig[0] + rand.nextFloat() * 0.125f - 0.0625f;
		
		vel[2] = 0.0f;
		
		// velo keeps the latest velocity array so getVelocity can report it.
		velo = vel;
		
		p.setVel(vel);	
		
		int r = (int)(120.f * (rand.nextFloat())) + 135;			
		r <<= 16;
		int g = (int)(120.f * (rand.nextFloat()))+ 135;		
		g <<= 8;
		int b = (int)(120.f * (rand.nextFloat()))+ 135;
				
		p.setColor(r | g | b);
   }
    
    public void update(Particle p)
    {    	            
    	float []pos = p.getPos();

    	float []vel = p.getVel();

		pos[0] += vel[0]; 
		pos[1] += vel[1];
		pos[2] += vel[2];
	    
		velo = vel;
		
		setAngle(rand.nextInt());
		
        p.setLife(p.getLife() - p.getDegradation());
                
        // A spent particle is restarted in place; after setAlive(false) spent particles are left
        // as they are.
        if(p.getLife() < -0.001f && getAlive())
        	init(p);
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
    	pos = _pos; 
    }
    
    
    float [] getEmittingOrigin() 
    {
    	return pos; 
    }
    
    public void setBuzzSpeed(float _speed) 
    {
    	speed = _speed; 
    }
    
    public float getBuzzSpeed()
    {
    	return speed; 
    }
    
    
    public void setAlive(boolean _alive)
    { 
    	alive = _alive;
    }
    
	public boolean getAlive()
	{
		return alive;
	}
	
	public float []getVelocity()
	{
		return velo;
	}
   
}

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;

/**
 * Owns the particles of one effect: inits them, updates them and renders them.
 */
public class ParticleSystem {

	// pixels to a particle unit on screen
	static final int UNIT = 3;

	ParticleEffect effect;
	Particle[] particles;

	public ParticleSystem(ParticleEffect _effect, int _count)
	{
		effect = _effect;
		particles = new Particle[_count];
		for(int i = 0; i < _count; i++)
		{
			particles[i] = new Particle();
			effect.init(particles[i]);
		}
	}

	public void update()
	{
		for(int i = 0; i < particles.length; i++)
			effect.update(particles[i]);
	}

	/**
	 * Draws over what _g holds, the origin at the centre, one particle unit to UNIT pixels.
	 */
	public void render(Graphics _g, int _w, int _h)
	{
		Graphics3D ctx = Graphics3D.getInstance();
		ctx.bindTarget(_g, false, 0);
		try
		{
			Camera cam = new Camera();
			cam.setParallel(_h / (float)UNIT, _w / (float)_h, -10f, 10f);
			ctx.setCamera(cam, null);
			for(int i = 0; i < particles.length; i++)
				effect.render(particles[i], ctx);
		}
		finally
		{
			ctx.releaseTarget();
		}
	}
}

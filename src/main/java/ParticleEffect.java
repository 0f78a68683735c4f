import javax.microedition.m3g.Graphics3D;

/**
 * What a ParticleSystem runs each of its particles through.
 */
public interface ParticleEffect {

	void init(Particle _p);

	void update(Particle _p);

	void render(Particle _p, Graphics3D _ctx);
}

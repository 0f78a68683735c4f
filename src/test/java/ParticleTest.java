/*
 * Tests that particles copy the emitter origin, blast particles fade out and end their effect, and
 * fountain particles respawn only while alive.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ParticleTest {

	@BeforeClass
	public static void launch()
	{
		Emu.launch();
	}

	@Test
	public void particleKeepsItsOwnCopyOfTheEmitterOrigin()
	{
		FountainEffect f = new FountainEffect(1.f);
		Particle p = new ParticleSystem(f, 1).particles[0];
		float x = p.getPos()[0];
		// Moving the emitter after spawning must leave the particle where it was, which needs a
		// copied array.
		f.getEmittingOrigin()[0] += 100;
		assertEquals(x, p.getPos()[0], 0);
	}

	@Test
	public void blastParticlesFadeAndEndTheEffect()
	{
		BlastEffect b = new BlastEffect(1.f, 0);
		ParticleSystem s = new ParticleSystem(b, 20);
		int updates = 0;
		// The 100-update cap makes an effect that never ends fail rather than hang.
		for(; b.getAlive() && updates < 100; updates++)
		{
			s.update();
			assertTrue(s.particles[0].getLife() < 0.5f);
		}
		assertFalse(b.getAlive());
		// The slowest particle lasts 0.5 / (0.2 / 18) = 45 updates.
		assertTrue(updates <= 46);
	}

	@Test
	public void fountainParticlesRespawnWhileItIsAlive()
	{
		FountainEffect f = new FountainEffect(1.f);
		ParticleSystem s = new ParticleSystem(f, 20);
		for(int i = 0; i < 50; i++)
			s.update();
		for(int i = 0; i < 20; i++)
			assertTrue(s.particles[i].getLife() >= -0.001f);
		// Once it is off, dead particles stay dead, so after 50 more updates every one of the 20
		// has negative life.
		f.setAlive(false);
		for(int i = 0; i < 50; i++)
			s.update();
		for(int i = 0; i < 20; i++)
			assertTrue(s.particles[i].getLife() < 0);
	}
}

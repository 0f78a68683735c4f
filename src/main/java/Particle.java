public class Particle {

	float life;
	float degradation;
	float[] pos = new float[3];
	float[] vel = new float[3];
	int color;

	public float getLife()
	{
		return life;
	}

	public void setLife(float _life)
	{
		life = _life;
	}

	public float getDegradation()
	{
		return degradation;
	}

	public void setDegradation(float _degradation)
	{
		degradation = _degradation;
	}

	/**
	 * The particle's own array: update() moves it in place.
	 */
	public float[] getPos()
	{
		return pos;
	}

	// Copied, since an effect passes its emitter origin, which it keeps moving.
	public void setPos(float[] _pos)
	{
		System.arraycopy(_pos, 0, pos, 0, 3);
	}

	public float[] getVel()
	{
		return vel;
	}

	public void setVel(float[] _vel)
	{
		vel = _vel;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int _color)
	{
		color = _color;
	}
}

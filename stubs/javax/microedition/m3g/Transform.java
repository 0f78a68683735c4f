// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Transform {

	public void setIdentity()
	{
	}

	public void postScale(float _sx, float _sy, float _sz)
	{
	}

	public void postTranslate(float _tx, float _ty, float _tz)
	{
	}
}

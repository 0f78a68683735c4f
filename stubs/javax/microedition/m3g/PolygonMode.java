// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class PolygonMode {

	public static final int CULL_BACK = 160;
	public static final int CULL_NONE = 162;

	public void setCulling(int _mode)
	{
		if(_mode < CULL_BACK || _mode > CULL_NONE)
			throw new IllegalArgumentException();
	}
}

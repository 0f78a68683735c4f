// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Image2D {

	public static final int RGBA = 100;

	public Image2D(int _format, Object _image)
	{
	}
}

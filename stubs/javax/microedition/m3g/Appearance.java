// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Appearance {

	public void setPolygonMode(PolygonMode _polygonMode)
	{
	}

	public void setCompositingMode(CompositingMode _compositingMode)
	{
	}

	public void setTexture(int _index, Texture2D _texture)
	{
	}
}

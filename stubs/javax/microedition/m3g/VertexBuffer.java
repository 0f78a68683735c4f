// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class VertexBuffer {

	public void setPositions(VertexArray _positions, float _scale, float[] _bias)
	{
	}

	public void setTexCoords(int _index, VertexArray _texCoords, float _scale, float[] _bias)
	{
	}

	public void setDefaultColor(int _argb)
	{
	}
}

// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class VertexArray {

	public VertexArray(int _numVertices, int _numComponents, int _componentSize)
	{
	}

	public void set(int _firstVertex, int _numVertices, byte[] _values)
	{
	}
}

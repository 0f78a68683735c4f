// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Mesh extends Node {

	VertexBuffer vertices;

	public Mesh(VertexBuffer _vertices, IndexBuffer _triangles, Appearance _appearance)
	{
		vertices = _vertices;
	}

	public VertexBuffer getVertexBuffer()
	{
		return vertices;
	}
}

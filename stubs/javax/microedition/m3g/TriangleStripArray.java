// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {

	public TriangleStripArray(int _firstIndex, int[] _stripLengths)
	{
	}
}

// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Camera extends Node {

	public void setParallel(float _height, float _aspectRatio, float _near, float _far)
	{
	}
}

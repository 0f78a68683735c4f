// JSR 184 (M3G) stand-in: only what the project calls; it draws nothing.
package javax.microedition.m3g;

public class Graphics3D {

	static Graphics3D instance = new Graphics3D();
	Object target;
	Camera camera;

	public static Graphics3D getInstance()
	{
		return instance;
	}

	public void bindTarget(Object _target, boolean _depthBuffer, int _hints)
	{
		if(target != null)
			throw new IllegalStateException();
		target = _target;
	}

	public void releaseTarget()
	{
		target = null;
	}

	/**
	 * Ignores the transform, which M3G uses to place the camera.
	 */
	public void setCamera(Camera _camera, Transform _transform)
	{
		camera = _camera;
	}

	public void render(Node _node, Transform _transform)
	{
		if(target == null || camera == null)
			throw new IllegalStateException();
	}
}

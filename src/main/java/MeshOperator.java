import javax.microedition.m3g.Mesh;

public class MeshOperator {

	// Without a Material the mesh takes the vertex buffer's default colour, alpha included.
	public static void setMeshAlpha(Mesh _mesh, int _argb)
	{
		_mesh.getVertexBuffer().setDefaultColor(_argb);
	}
}

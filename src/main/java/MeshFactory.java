/*
 * Builds a 2x2 square mesh, alpha-blended and textured from an image. A four-vertex position array
 * and a matching texture-coordinate array feed one vertex buffer. An appearance sets the culling,
 * the alpha blending and, when the image loads, the texture. A single triangle strip ties them
 * into the Mesh.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class MeshFactory {

	/**
	 * A 2x2 square around the origin in the xy plane, textured with the image and alpha-blended. A
	 * missing image leaves it untextured.
	 */
	public static Mesh createAlphaPlane(String _imagePath, int _cullFlags, int _color)
	{
		VertexArray pos = new VertexArray(4, 3, 1);
		// Corners in strip order are bottom-left, bottom-right, top-left, top-right, so triangles
		// (0,1,2) and (1,2,3) cover the square.
		pos.set(0, 4, new byte[] {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0});
		VertexArray tex = new VertexArray(4, 2, 1);
		// Texture t runs down the image, so the top corners take t = 0 and the image shows
		// upright.
		tex.set(0, 4, new byte[] {0, 1, 1, 1, 0, 0, 1, 0});
		
		VertexBuffer vb = new VertexBuffer();
		vb.setPositions(pos, 1.f, null);
		vb.setTexCoords(0, tex, 1.f, null);
		vb.setDefaultColor(_color);
		
		Appearance app = new Appearance();
		PolygonMode pm = new PolygonMode();
		pm.setCulling(_cullFlags);
		app.setPolygonMode(pm);
		CompositingMode cm = new CompositingMode();
		cm.setBlending(CompositingMode.ALPHA);
		app.setCompositingMode(cm);
		try
		{
			app.setTexture(0, new Texture2D(new Image2D(Image2D.RGBA, Image.createImage(_imagePath))));
		}catch(IOException e){}
		
		// One strip of four vertices draws both triangles.
		return new Mesh(vb, new TriangleStripArray(0, new int[] {4}), app);
	}
}

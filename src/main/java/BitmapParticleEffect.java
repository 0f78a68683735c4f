/*
 * Draws each particle by recoloring one shared textured plane with the particle's color and a
 * life-based alpha, then placing it with a scale and a translation; subclasses set the particles
 * up and move them.
 */
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Transform;

public abstract class BitmapParticleEffect implements ParticleEffect {
	
	Mesh mesh = null;	
	Transform trans = new Transform();	
	float scale = 1.f;
	
	
	public BitmapParticleEffect(String path, float _scale)
	{
		//loadimages
		mesh = MeshFactory.createAlphaPlane(path,PolygonMode.CULL_BACK,0xFFFFFFFF);		
		
		scale = _scale;
	}
	
	public void render(Particle p,Graphics3D ctx)
	{			
		int alpha = (int)(255 * p.getLife());
		int color = p.getColor() | (alpha << 24);
		MeshOperator.setMeshAlpha(mesh, color);	
		
		trans.setIdentity();
		
			
		// Each post call multiplies on the right, so a vertex is translated first and then scaled,
		// and the plane lands at scale times pos.
		trans.postScale(scale, scale, scale);
				
		float[] pos = p.getPos();
		trans.postTranslate(pos[0],pos[1], pos[2]);				
						
		ctx.render(mesh,trans);				
	}	
}

/*
 * Wraps a SimpleUniverse on the given canvas. Callers place the camera with setViewpoint, add
 * lights and nodes under root, and then call validate to attach root to the universe.
 */
package jp.gr.java_conf.abagames.util.j3d;

import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Light;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Point3d;

/**
 * Spaces in a 3D universe.
 */
public class Scene {

	public double BACKGROUND_DISTANCE;

	public double LIGHT_SPHERE_DISTANCE;

	public BranchGroup root;

	private BoundingSphere lightBounds;

	private TransformGroup viewpoint;

	private SimpleUniverse u;

	public Scene(Canvas3D canvas) {
		u = new SimpleUniverse(canvas);
		ViewingPlatform vplt = u.getViewingPlatform();
		viewpoint = vplt.getViewPlatformTransform();
		View view = canvas.getView();
		view.setBackClipDistance(100.0);
		// Lights only affect objects within 100 units of the origin, which matches the 100-unit
		// back clip distance.
		lightBounds = new BoundingSphere(new Point3d(0f, 0f, 0f), 100.0);
		root = new BranchGroup();
	}
	
	public void setViewpoint(Transform3D trns) {
		viewpoint.setTransform(trns);
	}

	/**
	 * Add a light.
	 * @param light
	 */
	public void addLight(Light light) {
		light.setInfluencingBounds(lightBounds);
		root.addChild(light);
	}

	public void validate() {
		// Once attached, root is live, so Java 3D refuses further changes to it unless matching
		// capabilities were set beforehand.
		u.addBranchGraph(root);
	}
}

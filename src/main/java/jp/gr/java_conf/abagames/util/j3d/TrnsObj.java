package jp.gr.java_conf.abagames.util.j3d;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Set of "Transform3D object", "TransformGroup object" and "view objects".
 * When the Transform3D object is updated, update the TransformGroup with setTransform().
 */
public class TrnsObj {

	public Transform3D trns;

	public TransformGroup trnsGroup;

	public TrnsObj() {
		trnsGroup = new TransformGroup();
	}

	/**
	 * Wraps one node under a fresh TransformGroup.
	 */
	public TrnsObj(Node shape) {
		this();
		this.addChild(shape);
	}

	/**
	 * Add a shape.
	 * @param shape
	 */
	public void addChild(Node shape) {
		trnsGroup.addChild(shape);
	}

	/**
	 * Set TransformGroup as a child of Group.
	 * @param g
	 */
	public void setParent(Group g) {
		g.addChild(trnsGroup);
	}

	/**
	 * Update TransformGroup.
	 */
	public void setTransform() {
		// Copies trns into the group, so later edits to trns need another call.
		trnsGroup.setTransform(trns);
	}

	/**
	 * Add the ability to change TransformGroup.
	 * @param capability
	 */
	public void setTransformCapability(int capability) {
		// Java 3D only accepts capability changes before the group becomes live.
		// ALLOW_TRANSFORM_WRITE is needed for setTransform() after that.
		trnsGroup.setCapability(capability);
	}
}

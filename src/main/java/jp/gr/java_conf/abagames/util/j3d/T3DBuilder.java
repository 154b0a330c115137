/*
 * Builds a transform that rotates, uniformly scales and then moves a point, using static scratch
 * transforms that are shared across calls.
 */
package jp.gr.java_conf.abagames.util.j3d;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3f;

/**
 * Transform3D object generator.
 */
public class T3DBuilder {

	private static Transform3D trnsX = new Transform3D();

	private static Transform3D trnsY = new Transform3D();

	private static Transform3D trnsZ = new Transform3D();

	private static Transform3D trnsS = new Transform3D();

	private static Vector3f ofs = new Vector3f();

	/**
	 * Create a Transform3D object for a 3D object.
	 */
	public static Transform3D setState(float x, float y, float z, float ry, float rx, float rz, float sz) {
		Transform3D trns = new Transform3D();
		trnsY.rotY(ry);
		trnsX.rotX(rx);
		trnsZ.rotZ(rz);
		trnsS.setScale(sz);
		// Each mul premultiplies, giving S·Y·X·Z, so a point is turned about z, then x, then y,
		// and then scaled. setTranslation then adds the offset without touching that part.
		trns.mul(trnsZ, trns);
		trns.mul(trnsX, trns);
		trns.mul(trnsY, trns);
		trns.mul(trnsS, trns);
		ofs.x = x;
		ofs.y = y;
		ofs.z = z;
		trns.setTranslation(ofs);
		return trns;
	}
}

/*
 * Builds a lit tube of 16 flat sides along the x axis, from -WIDTH to WIDTH, at the given radius,
 * and wraps it in a TrnsObj so it can be placed by transform. getShape3D fills the vertex, normal
 * and index arrays of an indexed quad array and pairs it with a material.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * Roller cylinder.
 */
public class Roller {

	public static final float WIDTH = 8;

	private static final int FACENMB = 16;
	
	public TrnsObj to;

	public Roller(float radius, float[] color, float transparency) {
		to = new TrnsObj(getShape3D(radius, color, transparency));
	}

	private Shape3D getShape3D(float radius, float[] color, float transparency) {
		// Angle between neighbouring vertex pairs is 2π/16, or 22.5 degrees, so step i = 4 sits at
		// π/2, where y = 0 and z = radius.
		double baseAng = Math.PI / FACENMB * 2;
		// Each step adds two vertices at the same angle, one at x = -WIDTH and one at x = WIDTH.
		// The result is a closed tube along the x axis.
		float coord[] = new float[3 * FACENMB * 2];
		int coordIndex[] = new int[4 * FACENMB];
		int colorIndex[] = new int[4 * FACENMB];
		float normal[] = new float[3 * FACENMB];
		int normalIndex[] = new int[4 * FACENMB];
		int ci = 0, ii = 0, ni = 0;
		for (int i = 0; i < FACENMB; i++) {
			coord[ci + 0] = -WIDTH;
			coord[ci + 3] = WIDTH;
			coord[ci + 1] = coord[ci + 4] = (float) Math.cos(baseAng * i) * radius;
			coord[ci + 2] = coord[ci + 5] = (float) Math.sin(baseAng * i) * radius;
			coordIndex[ii + 0] = i * 2 + 0;
			coordIndex[ii + 1] = i * 2 + 2;
			coordIndex[ii + 2] = i * 2 + 3;
			coordIndex[ii + 3] = i * 2 + 1;
			// Every corner uses color 0, so only the first three floats of color are read.
			colorIndex[ii + 0] = colorIndex[ii + 1] = colorIndex[ii + 2] = colorIndex[ii + 3] = 0;
			normal[ni + 0] = 0;
			normal[ni + 1] = (float) Math.cos(baseAng * i);
			normal[ni + 2] = (float) Math.sin(baseAng * i);
			// A quad's first and last corners lie at angle i and use normal i. The other two lie
			// at angle i + 1 and use normal i + 1, so every vertex gets its own radial normal.
			normalIndex[ii + 0] = normalIndex[ii + 3] = i;
			normalIndex[ii + 1] = normalIndex[ii + 2] = i + 1;
			ci += 6;
			ii += 4;
			ni += 3;
		}
		// Close the last face back onto the first vertices and normal.
		coordIndex[ii - 3] = 0;
		// Without this, the last quad (i = 15) would point at vertices 32 and 33, past the 32 that
		// are stored.
		coordIndex[ii - 2] = 1;
		normalIndex[ii - 3] = normalIndex[ii - 2] = 0;
		IndexedQuadArray quad = new IndexedQuadArray(FACENMB * 2,
										GeometryArray.COORDINATES |
										GeometryArray.COLOR_3 |
										GeometryArray.NORMALS,
										FACENMB * 4);
		quad.setCoordinates(0, coord);
		quad.setCoordinateIndices(0, coordIndex);
		quad.setColors(0, color);
		quad.setColorIndices(0, colorIndex);
		quad.setNormals(0, normal);
		quad.setNormalIndices(0, normalIndex);
		Appearance appearance = new Appearance();
		Material material = new Material();
		material.setLightingEnable(true);
		appearance.setMaterial(material);
		// A value of 1 or more leaves the shape with no transparency attributes, so it is drawn
		// opaque.
		if (transparency < 1)
			appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, transparency));
		return new Shape3D(quad, appearance);
	}
}

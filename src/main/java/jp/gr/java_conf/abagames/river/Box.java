/*
 * Builds a large lit shape of five quads centered on the origin, 18 wide, 34 tall and 42 deep, in
 * the single color (1, 0.9, 0.9), wrapped in a TrnsObj. It has front, back and both sides, but the
 * top only covers z from 15 to 21 and there is no bottom. River places it at the origin, enclosing
 * the roller's radius of 16.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * 直方体。
 */
public class Box {

    /**
     * TrnsObj。
     */
    public TrnsObj to = new TrnsObj(getShape3D());

    /**
     * コンストラクタ。
     */
    public Box() {
    }

    /**
     * 形状を返す。
     * @return 形状。
     */
    private Shape3D getShape3D() {
        // s is the half-width in x; y spans ±17 and z spans ±21.
        float s = 9f;

        // 座標の配列。
        float[] coords = {-s, -17f, -21f, -s, -17f, 21f, s, -17f, 21f, s, -17f, -21f,
                          -s, 17f, -21f, -s, 17f, 21f, s, 17f, 21f, s, 17f, -21f,
			  -s, 17f, 15f, s, 17f, 15f,
                         };

        // 座標のインデックスの配列。
        int[] coordIdx = {1, 2, 6, 5,
                          8, 5, 6, 9,
			  4, 0, 3, 7,
			  0, 4, 5, 1,
                          2, 6, 7, 3,
                         };

        // 色の配列。
        float c = 0.9f;
        float[] colors = {1, c, c};

        // 色のインデックスの配列。
        int[] colorIdx = {0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                         };

        // 形状オブジェクトに、配列と属性を設定する。
        IndexedQuadArray quadArray =
                new IndexedQuadArray(
                    10,   // 頂点数。
                    GeometryArray.COORDINATES |  // 座標。
                           GeometryArray.NORMALS |
                           GeometryArray.COLOR_3,  // normal, color あり。
                    24); // 頂点インデックス個数。
        // Vertices 8 and 9 sit on the top edge at z = 15, so the second quad is the strip of top
        // between z = 15 and the front face at z = 21.
        quadArray.setCoordinates(0, coords);
        quadArray.setCoordinateIndices(0, coordIdx);
        quadArray.setColors(0, colors);
        quadArray.setColorIndices(0, colorIdx);
        // Each quad takes one normal picked by nIdx, in quad order: front, top strip, back, x = -9
        // side, x = +9 side.
        float[] normals = {0, 1f, 0, 0, 0, 1f, 0, 1f, 0, 0, 0, 1f, 1f, 0, 0, -1f, 0, 0};
        quadArray.setNormals(0, normals);
	int[] nIdx = {1, 1, 1, 1,
		      2, 2, 2, 2,
		      3, 3, 3, 3,
		      4, 4, 4, 4,
		      5, 5, 5, 5,
		     };
        quadArray.setNormalIndices(0, nIdx);

        // 外観オブジェクト。
        Material mt = new Material();
        mt.setLightingEnable(true);
        Appearance ap = new Appearance();
        ap.setMaterial(mt);

        // 形状のオブジェクトを返す。
        return new Shape3D(quadArray, ap);
    }

}

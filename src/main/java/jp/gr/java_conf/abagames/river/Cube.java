/*
 * Builds a lit cube of side 2 centered at the origin, six quads in the single color (1, 0.6, 0.4),
 * wrapped in a TrnsObj; RiverRoller creates 64 of them as rocks.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * キューブ。
 */
public class Cube {

    /**
     * TrnsObj。
     */
    public TrnsObj to = new TrnsObj(getShape3D());

    /**
     * コンストラクタ。
     */
    public Cube() {
    }

    /**
     * 形状を返す。
     * @return 形状。
     */
    private Shape3D getShape3D() {
        // s is the half-side; changing it resizes the cube and also the normals below, which reuse
        // these coordinates.
        float s = 1f;

        // 座標の配列。
        float[] coords = {-s, -s, -s, -s, -s, s, s, -s, s, s, -s, -s,
                          -s, s, -s, -s, s, s, s, s, s, s, s, -s,
                         };

        // 座標のインデックスの配列。
        int[] coordIdx = {0, 3, 2, 1,
                          1, 2, 6, 5,
                          4, 5, 6, 7,
                          4, 7, 3, 0,
			  0, 1, 5, 4,
			  2, 3, 7, 6,
                         };

        // 色の配列。
        float[] colors = {1f, 0.6f, 0.4f};

        // 色のインデックスの配列。
        int[] colorIdx = {0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                          0, 0, 0, 0,
                         };

        // 形状オブジェクトに、配列と属性を設定する。
        IndexedQuadArray quadArray =
                new IndexedQuadArray(
                    8,   // 頂点数。
                    GeometryArray.COORDINATES |  // 座標。
                           GeometryArray.NORMALS |
                           GeometryArray.COLOR_3,  // normal, color あり。
                    24); // 頂点インデックス個数。
        // The 24 indices make six quads, one per face.
        quadArray.setCoordinates(0, coords);
        quadArray.setCoordinateIndices(0, coordIdx);
        quadArray.setColors(0, colors);
        quadArray.setColorIndices(0, colorIdx);
        // Normals reuse the corner positions, so each corner's normal points diagonally out from
        // the center, e.g. (1, 1, 1) for the corner at (s, s, s) with s = 1.
        quadArray.setNormals(0, coords);
        quadArray.setNormalIndices(0, coordIdx);

        // 外観オブジェクト。
        Material mt = new Material();
        mt.setLightingEnable(true);
        Appearance ap = new Appearance();
        ap.setMaterial(mt);

        // 形状のオブジェクトを返す。
        return new Shape3D(quadArray, ap);
    }

}

/*
 * Builds a small glowing marker, a six-faced double pyramid made of a triangle in the XZ plane
 * with apexes at y = ±1, and wraps it in a TrnsObj when the object is created; RiverRoller moves
 * its transform to place it on the river.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * ボーナス。
 */
public class Bonus {

    /**
     * TrnsObj。
     */
    public TrnsObj to = new TrnsObj(getShape3D());

    /**
     * 形状を返す。
     * @return 形状。
     */
    private Shape3D getShape3D() {
        // 座標の配列。
        float[] coords = {0, 0, -1,
                          -0.86f, 0, 0.5f,
                          0.86f, 0, 0.5f,
                          0, 1, 0,
                          0, -1, 0,
                         };

        // 座標のインデックスの配列。
        int[] coordIdx = {0, 1, 3,
                          1, 2, 3,
                          2, 0, 3,
                          1, 0, 4,
                          2, 1, 4,
                          0, 2, 4,
                         };

        // 色の配列。
        float[] colors = {1, 1, 0.3f};

        // 色のインデックスの配列。
        int[] colorIdx = {0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                         };

        // 形状オブジェクトに、配列と属性を設定する。
        IndexedTriangleArray tArray =
                new IndexedTriangleArray(
                    5, // 頂点数。
                    GeometryArray.COORDINATES |  // 座標。
                           GeometryArray.NORMALS |  // 法線あり。
                           GeometryArray.COLOR_3,  // 色あり。
                    18); // 頂点インデックス個数。
        // The 18 indices make six triangles, all in the single yellow color.
        tArray.setCoordinates(0, coords);
        tArray.setCoordinateIndices(0, coordIdx);
        tArray.setColors(0, colors);
        tArray.setColorIndices(0, colorIdx);
        // Normals reuse the positions and their indices, so each corner's normal points straight
        // out from the center at the origin, e.g. (0, 1, 0) for the top apex.
        tArray.setNormals(0, coords);
        tArray.setNormalIndices(0, coordIdx);

        // 外観オブジェクト。
        Material mt = new Material();
        mt.setLightingEnable(true);
        // The emissive (0.5, 0.5, 0) keeps the marker visibly yellow on faces the lights miss.
        mt.setEmissiveColor(new Color3f(0.5f, 0.5f, 0));
        Appearance ap = new Appearance();
        ap.setMaterial(mt);

        // 形状のオブジェクトを返す。
        return new Shape3D(tArray, ap);
    }

}

/*
 * Builds the boat mesh inside a TrnsObj and drives its steering, speed, rock hits and scoring.
 * River calls move once per held arrow key and then wakeUp once per timer tick. move turns the
 * boat about Y while holding the tilt deg within ±0.5. wakeUp eases speed toward 0.02, turns deg
 * into an angle and side offset on the roller, asks RiverRoller for rock and bonus hits, and
 * reports points through River.addScore, while River reads speed to roll the river.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * 舟
 */
public class Boat {

    /**
     * TrnsObj。
     */
    public TrnsObj to;

    /**
     * 左右の傾き
     */
    public float deg = 0;

    /**
     * 移動速度
     */
    public float speed = 0;

    /**
     * あたり判定の無敵時間のカウンタ
     */
    private int invCnt = 30;

    /**
     * 次に点数を加算するまでの回転角
     */
    private float scrDeg = 0;

    /**
     * 川の画面
     */
    private River river;

    /**
     * 川のローラ
     */
    private RiverRoller roller;

    /**
     * 変換行列。
     */
    private Transform3D rl = new Transform3D();

    /**
     * コンストラクタ。
     * @param river 川の画面
     * @param roller 川のローラ
     */
    public Boat(River river, RiverRoller roller) {
        // getShape3D reads neither river nor roller, so building the mesh before assigning them is
        // harmless.
        to = new TrnsObj(getShape3D());
        this.river = river;
        this.roller = roller;
    }

    /**
     * 舟の形状を返す。
     * @return 形状。
     */
    private Shape3D getShape3D() {
        // 座標の配列。
        float[] coords = {0, -2, -15,
                          1, -2, -14,
                          1, -2, -10,
                          1, 0, -10,
                          1, 0, -2,
                          3, 0, 0,
                          1, 0, 2,
                          -1, 0, 2,
                          -3, 0, 0,
                          -1, 0, -2,
                          -1, 0, -10,
                          -1, -2, -10,
                          -1, -2, -14,
                         };

        // 座標のインデックスの配列。
        int[] coordIdx = {0, 12, 1,
                          1, 12, 11,
                          1, 11, 2,
                          2, 11, 10,
                          2, 10, 3,
                          3, 10, 7,
                          3, 7, 6,
                          4, 6, 5,
                          9, 8, 7,
                         };
        // The second color is (1, 0.6, 0.4); only the first three triangles, the low bow section
        // at y = -2, use it, and the rest are white.
        float c = 0.6f;
        // 色の配列。
        float[] colors = {1, 1, 1, 
                          1, c, 0.4f,
                         };

        // 色のインデックスの配列。
        int[] colorIdx = {1, 1, 1,
                          1, 1, 1,
                          1, 1, 1,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                          0, 0, 0,
                         };

        // 法線の配列。
        float[] normals = {0, 1, 0,
                           0, 0, 1,
                          }; 
                          
        // 法線のインデックスの配列。
        int[] normalIdx = {0, 0, 0,
                           0, 0, 0,
                           0, 0, 0,
                           1, 1, 1,
                           1, 1, 1,
                           0, 0, 0,
                           0, 0, 0,
                           0, 0, 0,
                           0, 0, 0,
                          };

        // 形状オブジェクトに、配列と属性を設定する。
        IndexedTriangleArray tArray =
                new IndexedTriangleArray(
                    13,  // 頂点数。
                    GeometryArray.COORDINATES |  // 座標。
                           GeometryArray.NORMALS |
                           GeometryArray.COLOR_3,  // normal, color あり。
                    27); // 頂点インデックス個数。
        tArray.setCoordinates(0, coords);
        tArray.setCoordinateIndices(0, coordIdx);
        tArray.setColors(0, colors);
        tArray.setColorIndices(0, colorIdx);
        // Normals have their own index list, so two entries serve all corners: up for the flat
        // parts and +Z for the fourth and fifth triangles, the vertical step at z = -10.
        tArray.setNormals(0, normals);
        tArray.setNormalIndices(0, normalIdx);

        // 外観オブジェクト。
        Appearance apr = new Appearance();
        Material mt = new Material();
        mt.setLightingEnable(true);
        apr.setMaterial(mt);
        PolygonAttributes pa = new PolygonAttributes();
        pa.setCullFace(PolygonAttributes.CULL_NONE);  // 両面ポリゴンにする。
        apr.setPolygonAttributes(pa);

        // 形状のオブジェクトを返す。
        return new Shape3D(tArray, apr);
    }

    /**
     * 舟の向きを変える。
     */
    public void move(float spd) {
        deg += spd;
        // The step is applied first and undone if it leaves ±0.5; e.g. deg 0.49 plus 0.015 gives
        // 0.505, so it reverts and the boat does not turn.
        if (deg < -0.5f || deg > 0.5f) {
            deg -= spd;
            return;
        }
        // rotY replaces rl with a rotation by only this step, and multiplying it in on the left
        // adds that turn to the boat's existing transform.
        rl.rotY(spd);
        to.trns.mul(rl, to.trns);
        to.setTransform();
    }

    /**
     * 舟の状態を移動させる。
     */
    public void wakeUp() {
        // 加速。
        speed += 0.02f * (0.02f - speed);
        // あたり判定。
        float oDeg = -0.3f - Math.abs(deg) * 0.1f;
        // speed moves 2% of the way to 0.02 each tick, e.g. 0 to 0.0004 on the first tick. Tilt
        // shifts the probe: deg 0.5 gives oDeg -0.35 and oPst -7.
        float oPst = -deg * 14.0f;
        // invCnt starts at 30 and is reset to 15 after a hit, so rock checks skip the first 30
        // ticks and the 15 after each hit.
        if (invCnt <= 0) {
            if (roller.checkCollision(oDeg, oPst)) {
                // A hit reverses and cuts speed, e.g. 0.02 becomes -0.006, so the boat drifts back
                // until the easing above brings it forward again.
                speed *= -0.3f;
                invCnt = 15;
            }
        } else {
            invCnt--;
        }
        // 点数。
        scrDeg -= speed;
        // scrDeg falls by speed each tick and pays a point each time it crosses zero, about every
        // 10 ticks at 0.02; backing up raises it and delays the next point.
        if (scrDeg <= 0) {
            river.addScore(1);
            scrDeg += 0.2f;
        }
        // ボーナス。
        if (roller.checkBonusCollision(oDeg, oPst)) {
            // Bonus checks ignore invCnt, and each pickup is worth 20 points.
            river.addScore(20);
        }
    }
}

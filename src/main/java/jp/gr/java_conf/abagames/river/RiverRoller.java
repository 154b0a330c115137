/*
 * Builds the river as a cylinder of radius 16 turning about X, carrying 64 cube rocks at even
 * angles and one Bonus, and answers Boat's hit queries. roll adds each step to deg, so deg is the
 * total turn, and both checks add deg to the boat's offset angle to get a position on the cylinder
 * itself. Rocks match by angle slot and side offset, the bonus by angle and offset, and a taken or
 * passed bonus moves about half a turn on.
 */
package jp.gr.java_conf.abagames.river;

import java.util.Random;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import jp.gr.java_conf.abagames.util.j3d.T3DBuilder;
import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * 川、ローラ。
 */
public class RiverRoller {

    /**
     * 円柱の周りに置く岩の数。
     */
    private static final int RCKNMB = 64;

    /**
     * 円柱の半径。
     */
    private static final float RADIUS = 16.0f;

    /**
     * 乱数のインスタンス。
     */
    private Random rnd = new Random();

    /**
     * 岩の位置。
     */
    private float[] rckPst = new float[RCKNMB];

    /**
     * 岩の間隔角度。
     */
    private float rckItv;

    /**
     * ボーナス。
     */
    private Bonus bonus;
    
    /**
     * ボーナス位置の角度。
     */
    private float bnsDeg;

    /**
     * ボーナス位置の横方向の位置。
     */
    private float bnsPst;

    /**
     * TrnsObj。
     */
    public TrnsObj to;
    
    /**
     * 作業用の変換。
     */
    private Transform3D trns;

    /**
     * 変換行列。
     */
    private Transform3D rl = new Transform3D();

    /**
     * 川の向きの角度。回転したものとともに変化する。
     */
    private float deg = 0.0f;

    /**
     * コンストラクタ。
     */
    public RiverRoller() {
        Roller ro = new Roller(RADIUS, new float[]{1.0f, 0.8f, 0.6f}, 1.0f);
        Roller water = new Roller(RADIUS + 0.5f, new float[]{0.2f, 0.2f, 1.0f}, 0.3f);
        // The water is a child of ro, and to is ro.to, so the water, rocks and bonus all turn with
        // the one transform that roll changes.
        ro.to.addChild(water.to.trnsGroup);
        to = ro.to;
        // 回転オブジェクトを配置する。
        float dg = 0;
        // The 64 rocks are spread evenly around one full turn.
        rckItv = (float) Math.PI * 2 / RCKNMB;
        for (int j = 0; j < RCKNMB; j++) {
            Cube b = new Cube();
            // Lateral positions fall in -7.6 to 7.6. The rock placed at angle j·rckItv is stored
            // at index (64 - j) % 64, and checkCollision reaches that index by dividing an angle
            // by rckItv.
            rckPst[(RCKNMB - j) % RCKNMB] = (rnd.nextFloat() - 0.5f) * Roller.WIDTH * 1.9f;
            trns = T3DBuilder.setState(rckPst[(RCKNMB - j) % RCKNMB],
                                       (float) Math.cos(dg) * RADIUS,
                                       (float) Math.sin(dg) * RADIUS,
                                       rnd.nextFloat() * (float) Math.PI * 2,
                                       rnd.nextFloat() * (float) Math.PI * 2,
                                       rnd.nextFloat() * (float) Math.PI * 2,
                                       1.0f);
            b.to.trnsGroup.setTransform(trns);
            ro.to.addChild(b.to.trnsGroup);
            dg += rckItv;
        }
        bonus = new Bonus();
        // Writable because setBonusPosition moves the bonus after the scene is live.
        bonus.to.setTransformCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        // Starting at 0, the first call puts the bonus near angle π.
        bnsDeg = 0;
        setBonusPosition();
        ro.to.addChild(bonus.to.trnsGroup);
    }

    /**
     * ボーナスと衝突しているかどうかを判定する。
     * 衝突していた場合は、ボーナスを移動する。
     * @param ofDeg 舟の角度 - 川の向きの角度。
     * @param ofPst 舟の位置 - 川の位置。
     */
    public boolean checkBonusCollision(float ofDeg, float ofPst) {
        ofDeg += deg;
        if (Math.abs(ofDeg - bnsDeg) > 0.05f) {
            // A bonus passed by more than 0.5 rad is moved ahead; within 0.05 rad it is taken only
            // if the side offset is under 1.5, which also moves it.
            if (ofDeg - bnsDeg > 0.5f) {
                setBonusPosition();
            }
            return false;
        } else if (Math.abs(ofPst - bnsPst) < 1.5f) {
            setBonusPosition();
            return true;
        }
        return false;
    }

    /**
     * 岩と衝突しているかどうかを判定する。
     * @param ofDeg 舟の角度 - 川の向きの角度。
     * @param ofPst 舟の位置 - 川の位置。
     */
    public boolean checkCollision(float ofDeg, float ofPst) {
        ofDeg += deg;
        // Java's % keeps the dividend's sign; rckItv is about 0.098, and a rock is checked only
        // within 0.03 rad of a slot, e.g. ofDeg 0.3 gives a remainder of about 0.0055 and index 3.
        float ofDeg2 = ofDeg % rckItv;
        int rckIdx;
        if (ofDeg2 < 0.03f) {
            rckIdx = (int) (ofDeg / rckItv);
        } else if (ofDeg2 > rckItv - 0.03f) {
            rckIdx = (int) (ofDeg / rckItv) + 1;
        } else {
            return false;
        }
        // deg is never wrapped, so after a full turn the slot index passes 63 and is folded back,
        // e.g. 64 to 0.
        rckIdx %= RCKNMB;
        // A negative angle past the first slot gives a negative index, e.g. -0.2 gives -2, and
        // counts as no hit.
        if (rckIdx < 0) {
            return false;
        } else if (Math.abs(ofPst - rckPst[rckIdx]) < 0.6f) {
            return true;
        }
        return false;
    }

    /**
     * 川を転がす。
     */
    public void roll(float spd) {
        // A negative spd rolls the river backward and lowers deg.
        deg += spd;
        rl.rotX(spd);
        to.trns.mul(rl, to.trns);
        to.setTransform();
    }

    /**
     * ボーナスの位置を設定する。
     */
    private void setBonusPosition() {
        bnsPst = (rnd.nextFloat() - 0.5f) * Roller.WIDTH * 1.9f;
        // Each move advances about half a turn, plus up to ±0.1 rad, and the bonus is drawn at
        // angle -bnsDeg and radius 17, just outside the rocks' radius of 16.
        bnsDeg += (float) Math.PI + (rnd.nextFloat() - 0.5f) * 0.2f;
        trns = T3DBuilder.setState(bnsPst,
                                   (float) Math.cos(-bnsDeg) * (RADIUS + 1.0f),
                                   (float) Math.sin(-bnsDeg) * (RADIUS + 1.0f),
                                   0, 0, 0, 1.0f);
        bonus.to.trnsGroup.setTransform(trns);
    }

}

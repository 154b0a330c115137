/*
 * Holds the ten digits 0 to 9 as Text2D children of one Switch inside a TrnsObj, and setNumber
 * shows one of them by child index.
 */
package jp.gr.java_conf.abagames.river;

import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Font;

import javax.media.j3d.Switch;
import javax.vecmath.Color3f;

import jp.gr.java_conf.abagames.util.j3d.TrnsObj;

/**
 * 得点用の数字。
 */
public class Number {

    /**
     * TrnsObj。
     */
    public TrnsObj to;

    /**
     * コンストラクタ。
     */
    public Number() {
        // swt's field initializer runs before this body although it is declared below; digits are
        // added in order, so child n shows digit n.
        swt.setCapability(Switch.ALLOW_SWITCH_WRITE);
        to = new TrnsObj(swt);
        for (int i = 0; i < 10; i++) {
            Text2D t2 = new Text2D(new Integer(i).toString(),
                                   new Color3f(0.1f, 1.0f, 0.1f),
                                   "Dialog", 20, Font.BOLD);
            swt.addChild(t2);
        }
    }

    /**
     * Switch。
     */
    private Switch swt = new Switch();

    /**
     * スイッチを切り換える。
     * @param n 数字。
     */
    public void setNumber(int n) {
        swt.setWhichChild(n);
    }

}

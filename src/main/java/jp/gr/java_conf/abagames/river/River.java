/*
 * Entry point: the constructor builds the window, a 3D scene with a camera and three lights, the
 * rolling river, a box, the boat and a score board, then starts a Timer that calls wakeUp
 * repeatedly. Each tick rolls the river by the boat's speed, counts leftTime down from 1500,
 * applies the arrow keys to the boat, and lets Boat score through addScore. Once time runs out the
 * boat slows, and an arrow key more than 100 ticks later restarts the round.
 */
package jp.gr.java_conf.abagames.river;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import jp.gr.java_conf.abagames.util.ITime;
import jp.gr.java_conf.abagames.util.ITimer;
import jp.gr.java_conf.abagames.util.Timer;
import jp.gr.java_conf.abagames.util.j3d.Scene;
import jp.gr.java_conf.abagames.util.j3d.T3DBuilder;

/**
 * 川のメイン。
 */
public class River implements ITime {

    /**
     * UI。
     */
    private RiverUI riverUI;

    /**
     * タイマ。
     */
    private ITimer timer;

    /**
     * 川のローラ。
     */
    private RiverRoller roller;

    /**
     * 舟。
     */
    private Boat boat;

    /**
     * ボーナス。
     */
    private Bonus bonus;

    /**
     * スコア表示板。
     */
    private Score scrBd;

    /**
     * 残り時間。
     */
    private int leftTime = 1500;

    /**
     * 点数。
     */
    private int score = 0;

    /**
     * アプリケーションとして実行するかどうか。
     */
    private boolean invokedStandalone = false;

    /**
     * インスタンス生成。
     */
    public River() {
        riverUI = new RiverUI();

        // シーンの作成。
        Scene scene = new Scene(riverUI.getCanvas3D());
        // 視点を設定する。
        scene.setViewpoint(
            // Transform3D のインスタンスを生成して、視点を設定して返す。
            T3DBuilder.setState(-5f, 30f, 25f, -0.2f, -0.8f, 0f, 1f));
        // 光源の作成。
        scene.addLight(new AmbientLight(new Color3f(1, 1, 1)));
        scene.addLight(new DirectionalLight(new Color3f(1, 1, 1),
                                            new Vector3f(1, -1, 1)));
        scene.addLight(new DirectionalLight(new Color3f(0.2f, 0.2f, 0.2f),
                                            new Vector3f(-1, -1, -2)));

        // オブジェクトを作成する。
        // 川のローラ。
        roller = new RiverRoller();
        // The roller's transform must stay writable because roll rewrites it every tick after the
        // scene is live.
        roller.to.trns = T3DBuilder.setState(0, 0, 0, 0, 0, 0, 1);
        roller.to.setTransformCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
        BranchGroup bg = new BranchGroup();
        roller.to.setParent(bg);
        bg.compile();
        scene.root.addChild(bg);
        // 直方体。
        Box box = new Box();
        box.to.trns = T3DBuilder.setState(0, 0, 0, 0, 0, 0, 1);
        box.to.setTransform();
        box.to.setParent(scene.root);
        // 舟。
        boat = new Boat(this, roller);
        boat.to.trns = T3DBuilder.setState(0, 0, 0, 0, 0, 0, 1);
        boat.to.setTransformCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        boat.to.setTransform();
        TransformGroup tg = new TransformGroup();
        // The boat's own transform is turned by Boat.move, while this fixed parent holds its
        // placement, so steering never shifts where it sits.
        tg.setTransform(T3DBuilder.setState(0, 18.2f, 18, 0, 0, 0, 1));
        boat.to.setParent(tg);
        scene.root.addChild(tg);
        // スコア表示板。
        scrBd = new Score();
        scrBd.to.trns = 
            T3DBuilder.setState(-8, 18, 18.5f, 0, -0.7853982f, 0, 1);
        // Writable so the board can be enlarged when time runs out and reset on restart.
        scrBd.to.setTransformCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        scrBd.setScore(0);
        scrBd.to.setTransform();
        scrBd.to.setParent(scene.root);

        // シーンを更新する。
        scene.validate();
        // UI を表示する。
        riverUI.show();
        // タイマーを起動する。
        timer = new Timer(this);
        timer.activate(30);
    }

    /**
     * 点数を加算する。
     * @param n 点数。
     */
    public void addScore(int n) {
        // Called by Boat; the board is refreshed on every change.
        score += n;
        scrBd.setScore(score);
    }

    /**
     * メイン。
     */
    public static void main(String[] args) {
        River river1 = new River();
        river1.invokedStandalone = true;
    }

    /**
     * タイマーから呼ばれる。
     */
    public void wakeUp() {
        // 川を転がす。
        roller.roll(boat.speed);
        // 時間。
        leftTime--;
        // leftTime is decremented first, so play lasts 1500 ticks, from 1499 down to 0; holding
        // both keys nets zero turn.
        if (leftTime >= 0) {
            // キーによる舟の移動。
            if (riverUI.leftPressed) {
                boat.move(0.015f);
            }
            if (riverUI.rightPressed) {
                boat.move(-0.015f);
            }
            // ボートの状態。
            boat.wakeUp();
            // On the last play tick the board is redrawn with a last argument of 2 instead of 1
            // and -π/8 instead of -π/4.
            if (leftTime == 0) {
                // スコア表示板を拡大する。
                scrBd.to.trns = 
                    T3DBuilder.setState(-7, 17, 20, 0, -0.3926991f, 0, 2);
                scrBd.to.setTransform();
            }
        } else {
            // After time ends the river keeps rolling while speed decays by 10% a tick, e.g. 0.02
            // to 0.018.
            boat.speed *= 0.9f;
            // A restart needs leftTime below -100, at least 101 ticks after the end, plus either
            // arrow key; it resets score, leftTime and the board, while the boat keeps its speed
            // and tilt.
            if (leftTime < -100 && (riverUI.leftPressed || riverUI.rightPressed)) {
                score = 0;
                leftTime = 1500;
                scrBd.to.trns = 
                    T3DBuilder.setState(-8, 18, 18.5f, 0, -0.7853982f, 0, 1);
                scrBd.setScore(0);
                scrBd.to.setTransform();
            }
        }
    }

}

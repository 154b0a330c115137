/*
 * An AWT window holding the Canvas3D that River draws into; key listeners on the canvas set
 * leftPressed and rightPressed while the arrow keys are held, River reads these flags each tick,
 * and closing the window ends the program.
 */
package jp.gr.java_conf.abagames.river;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.j3d.Canvas3D;

/**
 * 川の UI。
 */
public class RiverUI extends Frame {

    /**
     * Canvas3D。
     */
    Canvas3D canvas3D = 
        new Canvas3D(SimpleUniverse.getPreferredConfiguration());

    /**
     * キーが押されているかどうか。
     */
    public boolean leftPressed = false;
    public boolean rightPressed = false;

    /**
     * インスタンス生成。
     */
    public RiverUI() {
        // A failure in jbInit is only printed, and the frame is still returned.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * キーが押された。
     */
    void canvas3D_keyPressed(KeyEvent e) {
        // Other keys are ignored, and a flag stays set until its matching release.
        switch (e.getKeyCode()) {
        case KeyEvent.VK_RIGHT:
            rightPressed = true;
	    break;
        case KeyEvent.VK_LEFT:
            leftPressed = true;
	    break;
        default:
            break;
        }
    }

    /**
     * キーが離された。
     */
    void canvas3D_keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_RIGHT:
            rightPressed = false;
	    break;
        case KeyEvent.VK_LEFT:
            leftPressed = false;
	    break;
        default:
            break;
        }
    }

    /**
     * Canvas3D を返す。
     * @return Canvas3D。
     */
    public Canvas3D getCanvas3D() {
        return canvas3D;
    }

    /**
     * フレームを初期化する。
     */
    private void jbInit() throws Exception {
        this.setSize(240, 320);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        this.setTitle("The River Meguro");
        // The listener is on the canvas, so keys count only while the canvas has focus.
        canvas3D.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                canvas3D_keyPressed(e);
            }
            public void keyReleased(KeyEvent e) {
                canvas3D_keyReleased(e);
            }
        });
        this.add(canvas3D, BorderLayout.CENTER);
    }
    void this_windowClosing(WindowEvent e) {
        // Exits the whole JVM with status 0, which also stops the Timer.
        System.exit(0);
    }

}

package jp.gr.java_conf.abagames.river;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;

import jp.gr.java_conf.abagames.util.ITimer;

/**
 * Test helper: reaches the game's private fields by reflection and drives its ticks by hand.
 */
class Game {

    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Starts the game as main does, then stops its timer so that ticks come only from tick(). */
    static River startStopped() throws Exception {
        River river = new River();
        ((ITimer) get(river, "timer")).terminate();
        // The timer's thread may be asleep before one last tick.
        Thread.sleep(100);
        return river;
    }

    static void tick(River river, int n) {
        for (int i = 0; i < n; i++) {
            river.wakeUp();
        }
    }

    /** Presses or releases a key through RiverUI's key listener on the canvas. */
    static void key(River river, int code, boolean pressed) throws Exception {
        RiverUI ui = (RiverUI) get(river, "riverUI");
        KeyEvent e = new KeyEvent(ui.getCanvas3D(), pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
                                  System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : ui.getCanvas3D().getKeyListeners()) {
            if (pressed) {
                l.keyPressed(e);
            } else {
                l.keyReleased(e);
            }
        }
    }

    static int score(River river) throws Exception {
        return (Integer) get(river, "score");
    }

    static Boat boat(River river) throws Exception {
        return (Boat) get(river, "boat");
    }
}

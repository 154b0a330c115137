package jp.gr.java_conf.abagames.river;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import jp.gr.java_conf.abagames.util.ITimer;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each job of the game, driven through River as main starts it.
 */
public class RiverTest {

    private River river;

    @After
    public void closeWindow() throws Exception {
        if (river != null) {
            ((ITimer) Game.get(river, "timer")).terminate();
            ((RiverUI) Game.get(river, "riverUI")).dispose();
        }
    }

    @Test
    public void startShowsTheWindowAndTheTimerTicks() throws Exception {
        river = new River();
        RiverUI ui = (RiverUI) Game.get(river, "riverUI");
        assertTrue(ui.isShowing());
        assertEquals("The River Meguro", ui.getTitle());
        assertEquals(new Dimension(240, 320), ui.getSize());
        long end = System.currentTimeMillis() + 10000;
        while (Game.score(river) < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(30);
        }
        assertTrue(Game.boat(river).speed > 0);
        assertTrue(Game.score(river) >= 2);
    }
}

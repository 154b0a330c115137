/*
 * Drives the game end to end through River. Most tests build it with Game.startStopped, so its
 * timer no longer fires, then advance it by hand with Game.tick and send keys through the canvas's
 * key listeners. They read private state such as score, boat and leftTime by reflection. The first
 * test lets the real timer run instead, and the last starts a child JVM so that the program's own
 * exit cannot end the test run. closeWindow stops the timer and disposes the window after each
 * test that built a game.
 */
package jp.gr.java_conf.abagames.river;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.media.j3d.Switch;
import javax.vecmath.Vector3d;

import jp.gr.java_conf.abagames.util.ITimer;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each job of the game, driven through River as main starts it.
 */
public class RiverTest {

    /**
     * JUnit makes a new instance for each test, so this stays null in the child-process test and
     * closeWindow skips it.
     */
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
        // Polls for up to ten seconds until the live timer has raised the score to two, so a slow
        // machine still passes but a timer that never ticks fails.
        long end = System.currentTimeMillis() + 10000;
        while (Game.score(river) < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(30);
        }
        assertTrue(Game.boat(river).speed > 0);
        assertTrue(Game.score(river) >= 2);
    }

    @Test
    public void arrowKeysTiltTheBoatWithinHalf() throws Exception {
        river = Game.startStopped();
        Boat boat = Game.boat(river);
        // With LEFT held, one tick tilts the boat by 0.015.
        Game.key(river, KeyEvent.VK_LEFT, true);
        Game.tick(river, 1);
        assertEquals(0.015f, boat.deg, 1e-6f);
        // Forty more ticks would reach 0.615 in all, so the tilt must have stopped at or just
        // under the 0.5 limit.
        Game.tick(river, 40);
        assertTrue(boat.deg <= 0.5f && boat.deg > 0.48f);
        Game.key(river, KeyEvent.VK_LEFT, false);
        float held = boat.deg;
        // With no key held, the tilt stays exactly where it was.
        Game.tick(river, 1);
        assertEquals(held, boat.deg, 0f);
        Game.key(river, KeyEvent.VK_RIGHT, true);
        Game.tick(river, 1);
        assertEquals(held - 0.015f, boat.deg, 1e-6f);
        // From about +0.5, eighty ticks of 0.015 (1.2 in all) would overshoot, so this checks the
        // -0.5 limit.
        Game.tick(river, 80);
        assertTrue(boat.deg >= -0.5f && boat.deg < -0.48f);
    }

    @Test
    public void aRockReversesTheBoatThenIsIgnoredForFifteenTicks() throws Exception {
        river = Game.startStopped();
        Boat boat = Game.boat(river);
        RiverRoller roller = (RiverRoller) Game.get(river, "roller");
        // Turn the river so that the boat's checked point stands at a rock's angle.
        float rckItv = (Float) Game.get(roller, "rckItv");
        roller.roll(0.325f + 7 * rckItv - (Float) Game.get(roller, "deg"));
        // Tilt the boat until its checked point (as Boat.wakeUp works it out) meets that rock.
        float tilt = -0.5f;
        // Scans from -0.5 upward in steps of 0.005, using angle -0.3 less a tenth of the tilt and
        // a sideways place of -14 times the tilt.
        while (!roller.checkCollision(-0.3f - Math.abs(tilt) * 0.1f, -tilt * 14.0f)) {
            tilt += 0.005f;
            assertTrue("no rock found", tilt <= 0.5f);
        }
        boat.deg = tilt;
        Game.set(boat, "invCnt", 0);
        boat.speed = 0.02f;
        boat.wakeUp();
        // The hit reverses the speed at -0.3 times: 0.02 becomes -0.006.
        assertEquals(-0.006f, boat.speed, 1e-6f);
        float before;
        // For the next fifteen ticks the speed only climbs, so the same rock does not reverse it
        // again.
        for (int i = 0; i < 15; i++) {
            before = boat.speed;
            boat.wakeUp();
            assertTrue(boat.speed > before);
        }
        before = boat.speed;
        boat.wakeUp();
        // On the sixteenth tick the speed moves a fiftieth of the way toward 0.02 and is then
        // reversed at -0.3 again.
        assertEquals((before + 0.02f * (0.02f - before)) * -0.3f, boat.speed, 1e-9f);
    }

    @Test
    public void scoreCountsTurnsAndBonusesAndTheBoardShowsThreeDigits() throws Exception {
        river = Game.startStopped();
        Boat boat = Game.boat(river);
        RiverRoller roller = (RiverRoller) Game.get(river, "roller");
        Game.set(boat, "invCnt", Integer.MAX_VALUE);
        Game.set(boat, "scrDeg", 0.11f);
        boat.speed = 0.02f;
        int score = Game.score(river);
        // 100 ticks at 0.02 turn the river by 2.0: ten points.
        Game.tick(river, 100);
        assertEquals(score + 10, Game.score(river));

        // Steer the checked point onto the bonus and turn the river to it.
        float bnsPst = (Float) Game.get(roller, "bnsPst");
        // Chosen so that -14 times the tilt lands on bnsPst, clamped to the boat's ±0.5 limit.
        boat.deg = Math.max(-0.5f, Math.min(0.5f, -bnsPst / 14.0f));
        float oDeg = -0.3f - Math.abs(boat.deg) * 0.1f;
        roller.roll((Float) Game.get(roller, "bnsDeg") - oDeg - (Float) Game.get(roller, "deg"));
        // Zero speed keeps the next tick from moving the river past the bonus.
        boat.speed = 0;
        score = Game.score(river);
        Game.tick(river, 1);
        // That one tick adds twenty for the bonus.
        assertEquals(score + 20, Game.score(river));

        Score board = new Score();
        board.setScore(1234);
        // Given 1234, nmb[0] to nmb[2] show 2, 3 and 4, so the thousands digit is dropped.
        Number[] digits = (Number[]) Game.get(board, "nmb");
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 2, ((Switch) Game.get(digits[i], "swt")).getWhichChild());
        }
    }

    @Test
    public void timeUpStopsSteeringSlowsTheBoatAndEnlargesTheBoard() throws Exception {
        river = Game.startStopped();
        Boat boat = Game.boat(river);
        Score board = (Score) Game.get(river, "scrBd");
        // One tick short of leftTime, the board is still at scale 1.
        Game.tick(river, (Integer) Game.get(river, "leftTime") - 1);
        assertEquals(1.0, board.to.trns.getScale(), 1e-6);
        Game.tick(river, 1);
        // The tick that uses up leftTime doubles the board and moves it to (-7, 17, 20).
        assertBoard(board, 2.0, new Vector3d(-7, 17, 20));
        float deg = boat.deg;
        float speed = boat.speed;
        // After time up, held LEFT no longer tilts the boat, and each tick cuts the speed to 0.9
        // of itself.
        Game.key(river, KeyEvent.VK_LEFT, true);
        Game.tick(river, 1);
        assertEquals(deg, boat.deg, 0f);
        assertEquals(speed * 0.9f, boat.speed, 1e-9f);
    }

    @Test
    public void aKeyMoreThanHundredTicksAfterTimeUpStartsANewRound() throws Exception {
        river = Game.startStopped();
        Score board = (Score) Game.get(river, "scrBd");
        Game.tick(river, (Integer) Game.get(river, "leftTime") + 99);
        Game.key(river, KeyEvent.VK_RIGHT, true);
        Game.tick(river, 1);
        assertTrue(Game.score(river) > 0);
        // The tick with the key only brings leftTime to -100.
        assertEquals(-100, Game.get(river, "leftTime"));
        // The following tick resets the score to 0, leftTime to 1500 and the board to scale 1 at
        // (-8, 18, 18.5).
        Game.tick(river, 1);
        assertEquals(0, Game.score(river));
        assertEquals(1500, Game.get(river, "leftTime"));
        assertBoard(board, 1.0, new Vector3d(-8, 18, 18.5));
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception {
        // Runs CloseWindow in a fresh JVM on this classpath, with sun.awt exported to unnamed
        // modules.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), CloseWindow.class.getName())
                .inheritIO().start();
        // Waits up to a minute; the child is then killed in any case, and it must have ended on
        // its own with status 0.
        boolean ended = child.waitFor(60, TimeUnit.SECONDS);
        child.destroyForcibly();
        assertTrue("the program did not end", ended);
        assertEquals(0, child.exitValue());
    }

    /** Starts the game as main does and closes its window; run in a child JVM. */
    public static class CloseWindow {
        public static void main(String[] args) {
            River.main(args);
            // Posts WINDOW_CLOSING to every frame, as a click on the close box would.
            for (Frame frame : Frame.getFrames()) {
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

    /**
     * Compares the board's scale to within 1e-6 and its translation to within 1e-5.
     */
    private static void assertBoard(Score board, double scale, Vector3d place) {
        Vector3d at = new Vector3d();
        board.to.trns.get(at);
        assertEquals(scale, board.to.trns.getScale(), 1e-6);
        assertTrue(at + " is not " + place, at.epsilonEquals(place, 1e-5));
    }
}

/*
 * Checks Timer by counting its callbacks. Run at 30 ms for 600 ms, it must fire about twenty
 * times, with 14 to 28 allowed for scheduling.
 */
package jp.gr.java_conf.abagames.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimerTest {

    @Test
    public void ticksEveryDurationUntilTerminated() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        Timer timer = new Timer(calls::incrementAndGet);
        timer.activate(30);
        Thread.sleep(600);
        timer.terminate();
        int ticks = calls.get();
        // 600 ms of 30 ms ticks: about 20.
        assertTrue(ticks + " ticks", ticks >= 14 && ticks <= 28);
        // Allows 100 ms for a tick already in flight, then the count must not change.
        Thread.sleep(100);
        int stopped = calls.get();
        Thread.sleep(200);
        assertEquals(stopped, calls.get());
    }
}

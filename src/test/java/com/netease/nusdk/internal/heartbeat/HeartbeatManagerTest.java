/*
 * Drives the per-process HeartbeatManager through Robolectric and counts heartbeats as
 * "sendHeartbeat" log lines under the manager's tag; each case picks up the sender state left by
 * the case before it.
 */
package com.netease.nusdk.internal.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The manager is one per process and keeps its sender from one case to the next, so the cases run
 * in name order: before any start2, then start2, stop, trigger. Running a TimerTriggerTask stands
 * for a tick.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeartbeatManagerTest {

    /**
     * Each case builds a new test object, but getInstance hands back the same manager, as case a
     * asserts.
     */
    private final HeartbeatManager manager = HeartbeatManager.getInstance(RuntimeEnvironment.getApplication());

    private static int heartbeats() {
        // Robolectric clears ShadowLog between tests, so the count covers only the current case;
        // that is why c expects 0 after b logged 2.
        return (int) ShadowLog.getLogsForTag(HeartbeatManager.logTag).stream()
                .filter(item -> item.msg.equals("sendHeartbeat")).count();
    }

    private static void awaitHeartbeats(int expected) throws InterruptedException {
        // Heartbeats from start2 arrive on another thread, so this polls every 10 ms for up to 10
        // s; the assert afterwards also fails if more arrived than expected.
        long end = System.currentTimeMillis() + 10000;
        while (heartbeats() < expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(expected, heartbeats());
    }

    @Test
    public void a_withoutSenderTriggerAndStopDoNothing() {
        assertSame(manager, HeartbeatManager.getInstance(RuntimeEnvironment.getApplication()));
        manager.triggerHeartbeatNow();
        manager.stopHeartbeatTimer();
        assertEquals(0, heartbeats());
    }

    @Test
    public void b_start2SendsAtOnceAndRestartReplacesSender() throws InterruptedException {
        manager.start2();
        awaitHeartbeats(1);
        HeartbeatSender first = manager.heartbeatSender;
        manager.start2();
        awaitHeartbeats(2);
        assertNotSame(first, manager.heartbeatSender);
    }

    @Test
    public void c_stopHeartbeatTimerSilencesTicks() {
        manager.stopHeartbeatTimer();
        // The sender is idle after stop, so this tick sends nothing.
        new TimerTriggerTask(manager).run();
        assertEquals(0, heartbeats());
    }

    @Test
    public void d_triggerHeartbeatNowSendsAndReactivates() {
        manager.triggerHeartbeatNow();
        assertEquals(1, heartbeats());
        // startNow made the sender active again, so an ordinary tick now sends.
        new TimerTriggerTask(manager).run();
        assertEquals(2, heartbeats());
    }
}

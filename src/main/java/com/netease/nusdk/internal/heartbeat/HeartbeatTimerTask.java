/*
 * Runs on each executor tick and starts a new thread for a TimerTriggerTask built with the
 * manager, so the tick returns at once.
 */
package com.netease.nusdk.internal.heartbeat;

import android.util.Log;

final class HeartbeatTimerTask implements Runnable{

    private HeartbeatManager manager = null;

    HeartbeatTimerTask(HeartbeatManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Log.e(HeartbeatManager.logTag, "timerTrigger");
        new Thread(new TimerTriggerTask(manager)).start();
    }

}

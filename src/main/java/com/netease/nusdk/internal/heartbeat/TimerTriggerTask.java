/*
 * Each tick's work, on a thread of its own: on the first tick after start2 it creates the
 * manager's HeartbeatSender, then has that sender send this tick's heartbeat.
 */
package com.netease.nusdk.internal.heartbeat;

import android.util.Log;

final class TimerTriggerTask implements Runnable{

    private HeartbeatManager manager = null;

    TimerTriggerTask(HeartbeatManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Log.e(HeartbeatManager.logTag, "timerTriggerTask");
        HeartbeatSender sender = manager.heartbeatSender;
        if(sender == null)
        {
            Log.e(HeartbeatManager.logTag, "createHeartbeatSender");
            sender = new HeartbeatSender();
            manager.heartbeatSender = sender;
        }
        sender.tick();
    }

}

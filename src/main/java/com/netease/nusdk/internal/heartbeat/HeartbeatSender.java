/*
 * Sends the heartbeats of one start2 run. A new sender is STATUS_ACTIVE and sends one heartbeat a
 * tick; stop makes it STATUS_IDLE, so ticks send nothing until startNow, which makes it active and
 * sends one at once. The code names no server, so a heartbeat is a line in the log.
 */
package com.netease.nusdk.internal.heartbeat;

import android.util.Log;

final class HeartbeatSender {

    private volatile int status = HeartbeatManager.STATUS_ACTIVE;

    final void tick()
    {
        if(status == HeartbeatManager.STATUS_ACTIVE)
        {
            send();
        }
    }

    final void startNow()
    {
        status = HeartbeatManager.STATUS_ACTIVE;
        send();
    }

    final void stop()
    {
        status = HeartbeatManager.STATUS_IDLE;
    }

    private void send()
    {
        Log.e(HeartbeatManager.logTag, "sendHeartbeat");
    }

}

/*
 * Keeps one shared heartbeat timer: start2 schedules a HeartbeatTimerTask on a one-thread executor
 * at a fixed rate, and each tick hands its work to a separate thread. Restarting first stops the
 * current sender and shuts down the executor, so only one schedule runs at a time. The other calls
 * act on heartbeatSender only when it is set.
 */
package com.netease.nusdk.internal.heartbeat;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该类定义了SDK内部的心跳包机制。
 */
public final class HeartbeatManager {

    /**
     * Replaced on each getInstance call, so it holds the last context passed.
     */
    static Context appContext = null;
    static String logTag = "NUSDK_HeartbeatManager";
    static int STATUS_IDLE = 0x303;
    static int STATUS_ACTIVE = 0x304;
    private ScheduledThreadPoolExecutor executor;
    /**
     * 180 * 1000 ms gives a tick every three minutes; start2 reads it only when scheduling.
     */
    private static volatile long heartbeatIntervalMs = 180 * 1000L;
    HeartbeatSender heartbeatSender;
    /**
     * 单例实现。
     * 该实例为线程安全、效率高的单例实现。
     */
    private static class InstanceHolder {
        /**
         * Created once, on the first getInstance call, by class initialization.
         */
        private static final HeartbeatManager INSTANCE = new HeartbeatManager();
    }

    private HeartbeatManager() {
    }

    /**
     * 获得该类唯一的实例。
     */
    public static HeartbeatManager getInstance(Context context) {
        appContext = context;
        return InstanceHolder.INSTANCE;
    }

    /**
     * 开始/继续心跳计时器
     */
    public final void start2()
    {
        Log.e(logTag, "prepareHeartbeat");
        Log.e(logTag, "startTimer");
        stopHeartbeatTimer();
        cancelExecutor();//确定没有executor的存在
        heartbeatSender = null;
        executor = new ScheduledThreadPoolExecutor(1);
        // An initial delay of 0 runs the first tick at once.
        executor.scheduleAtFixedRate(new HeartbeatTimerTask(this), 0, heartbeatIntervalMs, TimeUnit.MILLISECONDS);
    }

    public final void triggerHeartbeatNow()
    {
        Log.e(logTag, "startHeartbeatTimerNow");

        HeartbeatSender sender = heartbeatSender;
        if(sender != null)
        {
            sender.startNow();
        }
    }

    public final void stopHeartbeatTimer()
    {
        Log.e(logTag, "stopHeartbeatTimer");

        HeartbeatSender sender = heartbeatSender;
        if(sender != null)
        {
            sender.stop();
        }
    }

    void cancelExecutor()
    {
        Log.e(logTag, "stopTimer");
        ScheduledThreadPoolExecutor currentExecutor = executor;
        if (currentExecutor != null)
        {
            // shutdownNow also drops queued ticks; any exception is ignored and the field is still
            // cleared.
            try { currentExecutor.shutdownNow(); } catch (Exception ignored) {}
            executor = null;
        }
    }

}

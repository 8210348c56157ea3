/*
 * Repeats a runnable forever at a fixed rate on the single-thread scheduler of LoopUtils, starting
 * after initialDelay milliseconds. The scheduler thread only forwards each tick to
 * XAndroidManager's execute, which runs the actual work.
 */
package com.xd.loop;

import com.xd.android.XAndroidManager;
import com.xd.log.XLog;

import java.util.concurrent.TimeUnit;

public class LimitlessLoopTask {

    private Runnable runnable;
    private long interval;
    private long initialDelay;

    private LimitlessLoopTask(Runnable runnable, long initialDelay, long interval) {
        this.runnable = runnable;
        this.interval = interval;
        this.initialDelay = initialDelay;
    }

    public static LimitlessLoopTask create(Runnable runnable, long initialDelay, long interval) {
        return new LimitlessLoopTask(runnable, initialDelay, interval);
    }

    public void execute() {
        try {
            LoopUtils.scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    XAndroidManager.getIns().execute(runnable);
                }
            }, initialDelay, interval, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            // Errors from scheduling, such as a non-positive interval that scheduleAtFixedRate
            // rejects, are logged here instead of being thrown.
            XLog.e("LoopUtils", e.toString());
        }
    }
}

/*
 * Runs a runnable a fixed number of times, interval milliseconds apart, by scheduling every run up
 * front on the shared scheduler of LoopUtils.
 */
package com.xd.loop;

import com.xd.android.XAndroidManager;
import com.xd.log.XLog;

import java.util.concurrent.TimeUnit;

public class LoopTask {

    private Runnable runnable;
    private long interval;
    private long times;

    private LoopTask(Runnable runnable, long interval, long times) {
        this.runnable = runnable;
        this.interval = interval;
        this.times = times;
    }

    public static LoopTask create(Runnable runnable, long interval, long times) {
        return new LoopTask(runnable, interval, times);
    }

    public void execute() {
        try {
            // Each call counts times down and schedules one run at interval*(times+1), then
            // recurses while times stays above zero; with interval 100 and times 3 the delays are
            // 300, 200 and 100 ms, and times 0 gives one immediate run.
            times--;
            LoopUtils.scheduledThreadPool.schedule(new Runnable() {
                @Override
                public void run() {
                    XAndroidManager.getIns().execute(runnable);
                }
            }, interval * (times + 1), TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            XLog.e("LoopUtils", e.toString());
        } finally {
            if (times > 0) {
                execute();
            }
        }
    }

}

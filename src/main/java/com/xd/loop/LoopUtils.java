/*
 * Entry points for repeating tasks, all of which share one single-thread scheduler.
 */
package com.xd.loop;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoopUtils {

    static ScheduledExecutorService scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();

    public static void addLoop(Runnable runnable, long interval, long times) {
        LoopTask.create(runnable, interval, times).execute();
    }

    /**
     * The first run here waits one interval, while the immed overload below starts at zero delay
     * when immed is true.
     */
    public static void addLoop(Runnable runnable, long interval) {
        LimitlessLoopTask.create(runnable, interval, interval).execute();
    }

    public static void addLoop(Runnable runnable, long interval, boolean immed) {
        LimitlessLoopTask.create(runnable, !immed ? interval : 0, interval).execute();
    }
}

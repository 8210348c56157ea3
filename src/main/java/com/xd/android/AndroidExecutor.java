/*
 * Runs tasks on the main thread: inline when the caller is already on it, otherwise posted to a
 * Handler on the main looper.
 */
package com.xd.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 在主线程执行任务
 */
public class AndroidExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // An inline run finishes before execute returns, while a posted task runs later in queue
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}

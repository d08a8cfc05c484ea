/*
 * Single-instance executor that runs each submitted task on the main thread by posting it to a
 * handler bound to the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    MainThreadExecutor() {
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        // Posting only queues the task, so execute returns before the task runs.
        mainHandler.post(runnable);
    }
}

package app.executor;

import java.util.concurrent.Executor;

/**
 * Runs each task on the executor it wraps.
 */
public class WrappedExecutor implements Executor {
    private final Executor executor;

    public WrappedExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        // Each task is handed on unchanged; no queue or thread of its own.
        executor.execute(runnable);
    }
}

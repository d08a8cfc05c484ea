/*
 * Exposes one static factory that wraps an executor in WrappedExecutor.
 */
package app.executor;

import java.util.concurrent.Executor;

public abstract class ExecutorWrapping {
    public static Executor wrap(Executor executor) {
        return new WrappedExecutor(executor);
    }
}

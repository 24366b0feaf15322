/*
 * Base of the per-outcome listener sources. Each is registered on a task as an OnCompleteListener,
 * checks the outcome in onComplete, and passes a notifier to execute, which hands it to the
 * executor given at construction.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Holds one listener, the lock its notifier calls it under, and the executor the notifier runs on.
 */
abstract class ListenerSource<L> implements OnCompleteListener {
    private final Executor executor;
    /**
     * Each source gets its own lock, separate from the task's lock.
     */
    private final Object lock = new Object();
    private final L listener;

    ListenerSource(Executor executor, L listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static Object getLock(ListenerSource<?> source) {
        return source.lock;
    }

    static <L> L getListener(ListenerSource<L> source) {
        return source.listener;
    }

    final void execute(Runnable notifier) {
        executor.execute(notifier);
    }
}

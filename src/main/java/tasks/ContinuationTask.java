/*
 * Links an antecedent task to the TaskCompletionSource that continueWith returns. It is registered
 * on the antecedent like any listener, and on completion it only queues a ContinuationRunnable on
 * its own executor. The runnable reads the continuation and the source back through the static
 * getters.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on its executor once the antecedent completes; ContinuationRunnable sets the
 * outcome on the completion source.
 */
final class ContinuationTask implements OnCompleteListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskCompletionSource completionSource;

    ContinuationTask(Executor executor, Continuation continuation, TaskCompletionSource completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Package-level static getters let ContinuationRunnable reach the private fields without
     * making them visible outside the package.
     */
    static Continuation getContinuation(ContinuationTask continuationTask) {
        return continuationTask.continuation;
    }

    static TaskCompletionSource getCompletionSource(ContinuationTask continuationTask) {
        return continuationTask.completionSource;
    }

    @Override
    public void onComplete(Task task) {
        // Only queues work. With DIRECT_EXECUTOR the continuation runs on the thread that
        // delivered the completion, which is either the completer or the caller of continueWith if
        // the task had already completed.
        executor.execute(new ContinuationRunnable(this, task));
    }
}

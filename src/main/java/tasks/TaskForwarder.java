/*
 * Links a continuation that returns a Task to a completion source. onComplete schedules the
 * continuation on the executor through ChainedContinuationRunnable. The task it returns is then
 * watched by this same object, whose success, failure and cancel callbacks copy that outcome into
 * the source.
 */
package tasks;

import java.util.concurrent.Executor;

final class TaskForwarder implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    private final Executor executor;
    private final Continuation continuation;

    private final TaskCompletionSource completionSource;

    public TaskForwarder(Executor executor, Continuation continuation, TaskCompletionSource taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = taskCompletionSource;
    }

    /**
     * Static accessors let ChainedContinuationRunnable reach the private fields.
     */
    static Continuation getContinuation(TaskForwarder taskForwarder) {
        return taskForwarder.continuation;
    }

    static TaskCompletionSource getCompletionSource(TaskForwarder taskForwarder) {
        return taskForwarder.completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        // The antecedent's outcome is not inspected here; the runnable handles every case.
        this.executor.execute(new ChainedContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(Object result) {
        this.completionSource.setResult(result);
    }

    @Override
    public final void onCanceled() {
        this.completionSource.cancel();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.completionSource.setException(exception);
    }
}

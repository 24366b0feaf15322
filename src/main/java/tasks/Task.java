/*
 * Holds a one-shot outcome (a result, an exception or cancellation) and the listeners waiting for
 * it, all guarded by one lock. Each add method wraps its callback in a listener source and passes
 * it to whenComplete, which queues it while pending is non-null and calls it at once otherwise.
 * complete, reached through TaskCompletionSource, takes the pending list under the lock and stores
 * the outcome. It then calls each queued listener outside the lock, in the order they were added.
 * continueWith and continueWithTask chain a new TaskCompletionSource onto this task the same way.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of an operation, set once by TaskCompletionSource. Each listener is called once on
 * its executor, whether it was added before or after completion.
 */
public abstract class Task {
    private final Object lock = new Object();
    /** Listeners waiting for completion; null once the task is complete. */
    private List<OnCompleteListener> pending = new ArrayList<>();
    /**
     * These three fields are written only in complete, under the lock; until then they keep their
     * defaults.
     */
    private boolean canceled;
    private Object result;
    private Exception exception;

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            // A pending task is never successful, even though its default fields would otherwise
            // pass this check.
            return pending == null && !canceled && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Throws RuntimeExecutionException wrapping the exception of a failed task.
     */
    public Object getResult() {
        synchronized (lock) {
            // Cancellation is checked before the exception. A pending task has neither set, so
            // getResult returns null instead of throwing.
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Task addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return whenComplete(new CancelSource(executor, listener));
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return whenComplete(new CompleteSource(executor, listener));
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(new FailureSource(executor, listener));
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return whenComplete(new SuccessSource(executor, listener));
    }

    /**
     * The returned task gets the continuation's result, or is canceled with this one.
     */
    public Task continueWith(Executor executor, Continuation continuation) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The returned source is completed by the ContinuationTask's runnable, not by this task.
        whenComplete(new ContinuationTask(executor, continuation, source));
        return source;
    }

    /**
     * The continuation returns a task, and the returned task completes as that one does.
     */
    public Task continueWithTask(Executor executor, Continuation continuation) {
        TaskCompletionSource source = new TaskCompletionSource();
        whenComplete(new TaskForwarder(executor, continuation, source));
        return source;
    }

    /**
     * A listener added after completion runs on the adding thread, outside the lock.
     */
    private Task whenComplete(OnCompleteListener listener) {
        synchronized (lock) {
            if (pending != null) {
                pending.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /**
     * Sets the outcome and hands the task to the waiting listeners. A second call throws.
     */
    final void complete(Object result, Exception exception, boolean canceled) {
        List<OnCompleteListener> listeners;
        synchronized (lock) {
            // A second complete throws before any field is touched, so the first outcome stays.
            if (pending == null) {
                throw new IllegalStateException("Task is already complete");
            }
            listeners = pending;
            // Nulling pending under the lock is the completion point: every listener was either
            // queued before it or sees null in whenComplete, so each is called once.
            pending = null;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
        }
        // Runs outside the lock, so listeners can read the task or add listeners. An exception
        // from a listener stops the loop and reaches the caller of complete.
        for (OnCompleteListener listener : listeners) {
            listener.onComplete(this);
        }
    }
}

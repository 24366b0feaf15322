/*
 * Producer side of a task. Each setter calls complete with one outcome, so only the first of
 * setResult, setException or cancel succeeds, and any later call throws IllegalStateException.
 */
package tasks;

/**
 * The task that its producer completes once, with a result, an exception or cancellation.
 */
public class TaskCompletionSource extends Task {
    public void setResult(Object result) {
        complete(result, null, false);
    }

    public void setException(Exception exception) {
        complete(null, exception, false);
    }

    public void cancel() {
        complete(null, null, true);
    }
}

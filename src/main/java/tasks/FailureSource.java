/*
 * Listener source that queues a FailureNotifier only when the completed task holds an exception;
 * success and cancellation carry none, so they are skipped.
 */
package tasks;

import java.util.concurrent.Executor;

final class FailureSource extends ListenerSource<OnFailureListener> {
    FailureSource(Executor executor, OnFailureListener listener) {
        super(executor, listener);
    }

    @Override
    public void onComplete(Task task) {
        if (task.getException() != null) {
            execute(new FailureNotifier(this, task));
        }
    }
}

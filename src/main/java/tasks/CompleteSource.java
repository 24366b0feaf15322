/*
 * Listener source that queues a CompleteNotifier carrying the task on its executor for every
 * completion, whatever the outcome.
 */
package tasks;

import java.util.concurrent.Executor;

final class CompleteSource extends ListenerSource<OnCompleteListener> {
    CompleteSource(Executor executor, OnCompleteListener listener) {
        super(executor, listener);
    }

    @Override
    public void onComplete(Task task) {
        execute(new CompleteNotifier(this, task));
    }
}

/*
 * Listener source that queues a SuccessNotifier only when isSuccessful holds at completion, that
 * is, when the task is neither canceled nor failed.
 */
package tasks;

import java.util.concurrent.Executor;

final class SuccessSource extends ListenerSource<OnSuccessListener> {
    SuccessSource(Executor executor, OnSuccessListener listener) {
        super(executor, listener);
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            execute(new SuccessNotifier(this, task));
        }
    }
}

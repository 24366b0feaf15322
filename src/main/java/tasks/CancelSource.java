/*
 * Listener source that, once its task completes, queues a CancelNotifier on its executor only if
 * the task was canceled; other outcomes are ignored.
 */
package tasks;

import java.util.concurrent.Executor;

final class CancelSource extends ListenerSource<OnCanceledListener> {
    CancelSource(Executor executor, OnCanceledListener listener) {
        super(executor, listener);
    }

    @Override
    public void onComplete(Task task) {
        if (task.isCanceled()) {
            execute(new CancelNotifier(this));
        }
    }
}

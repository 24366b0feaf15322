/*
 * Delivers a failed task's exception to the failure listener held by a FailureSource.
 */
package tasks;

import com.google.android.gms.common.internal.Preconditions;

final class FailureNotifier implements Runnable {
    final FailureSource source;
    final Task task;


    FailureNotifier(FailureSource failureSource, Task task) {
        this.source = failureSource;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureSource.getLock(this.source)) {
            if (FailureSource.getListener(this.source) != null) {
                // checkNotNull throws when the task has no exception, so running this for such a
                // task throws instead of calling the listener.
                FailureSource.getListener(this.source).onFailure(Preconditions.checkNotNull(this.task.getException()));
            }
        }
    }
}

/*
 * Delivers a successful task's result to the success listener held by a SuccessSource.
 */
package tasks;

final class SuccessNotifier implements Runnable {
    final SuccessSource source;
    final Task task;


    SuccessNotifier(SuccessSource successSource, Task task) {
        this.source = successSource;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessSource.getLock(this.source)) {
            if (SuccessSource.getListener(this.source) != null) {
                // The result is read at delivery time, under the source's lock, and only when a
                // listener is set.
                SuccessSource.getListener(this.source).onSuccess(this.task.getResult());
            }
        }
    }
}

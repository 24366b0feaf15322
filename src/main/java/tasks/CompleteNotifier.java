/*
 * Delivers a finished task to the completion listener held by a CompleteSource.
 */
package tasks;

final class CompleteNotifier implements Runnable {

    final CompleteSource source;
    final Task task;


    CompleteNotifier(CompleteSource completeSource, Task task) {
        this.source = completeSource;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is read and called under the source's lock; when it is null, nothing is
        // delivered.
        synchronized (CompleteSource.getLock(this.source)) {
            if (CompleteSource.getListener(this.source) != null) {
                CompleteSource.getListener(this.source).onComplete(this.task);
            }
        }
    }
}

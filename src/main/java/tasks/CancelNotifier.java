/*
 * Delivers a cancel callback to the listener held by a CancelSource.
 */
package tasks;

final class CancelNotifier implements Runnable {
    final CancelSource source;


    CancelNotifier(CancelSource cancelSource) {
        this.source = cancelSource;
    }

    @Override
    public final void run() {
        // The listener is checked and called under the source's lock; when it is null nothing
        // happens.
        synchronized (CancelSource.getLock(this.source)) {
            if (CancelSource.getListener(this.source) != null) {
                CancelSource.getListener(this.source).onCanceled();
            }
        }
    }
}

/*
 * Runs a Callable and records its value or exception in a TaskCompletionSource, which Tasks.call
 * returns as the task.
 */
package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {

    final TaskCompletionSource source;
    final Callable<?> callable;


    CallableRunnable(TaskCompletionSource taskCompletionSource, Callable<?> callable) {
        this.source = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.source.setResult(this.callable.call());
        } catch (Exception e) {
            this.source.setException(e);
        } catch (Throwable e) {
            // Throwables that are not Exceptions, such as Errors, are wrapped because setException
            // takes an Exception.
            this.source.setException(new RuntimeException(e));
        }
    }
}

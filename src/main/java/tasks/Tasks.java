/*
 * Static factories for tasks: call runs a Callable on an executor, and the other two return a task
 * already completed with a result or an exception.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;

public abstract class Tasks {
    public static Task call(Executor executor, Callable<?> callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        TaskCompletionSource source = new TaskCompletionSource();
        // The source is returned right away; its outcome is set later, when the executor runs the
        // callable.
        executor.execute(new CallableRunnable(source, callable));
        return source;
    }

    public static Task forException(Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The task is already failed before it is returned.
        source.setException(exception);
        return source;
    }

    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The task already holds its result before it is returned.
        source.setResult(result);
        return source;
    }
}

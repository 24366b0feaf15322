/*
 * Shared executors for task listeners: MAIN_THREAD hands work to a MainThreadExecutor, and
 * DIRECT_EXECUTOR runs it inline.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = new MainThreadExecutor();
    /** Runs each runnable at once on the calling thread. */
    public static final Executor DIRECT_EXECUTOR = Runnable::run;
}

/*
 * Executor that runs each runnable later on the Android main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import handler.LooperHandler;

final class MainThreadExecutor implements Executor {
    private final Handler handler = new LooperHandler(Looper.getMainLooper());

    public MainThreadExecutor() {}

    @Override
    public final void execute(Runnable runnable) {
        // post queues the runnable on the main looper and returns at once; queued runnables run in
        // posting order.
        this.handler.post(runnable);
    }
}

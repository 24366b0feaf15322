/*
 * Runs a continuation on a finished task and stores the value it returns, or the exception it
 * throws, in the ContinuationTask's completion source.
 */
package tasks;

final class ContinuationRunnable implements Runnable {
    final ContinuationTask continuation;
    final Task task;


    ContinuationRunnable(ContinuationTask continuation, Task task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled antecedent cancels the dependent task without running the continuation.
        if (this.task.isCanceled()) {
            ContinuationTask.getCompletionSource(this.continuation).cancel();
            return;
        }
        Object result;
        try {
            result = ContinuationTask.getContinuation(this.continuation).then(this.task);
        } catch (RuntimeExecutionException e) {
            // The cause of a RuntimeExecutionException becomes the failure when it is an
            // Exception; otherwise the wrapper itself is stored.
            if (e.getCause() instanceof Exception) {
                ContinuationTask.getCompletionSource(this.continuation).setException((Exception) e.getCause());
            } else {
                ContinuationTask.getCompletionSource(this.continuation).setException(e);
            }
            return;
        } catch (Exception e) {
            ContinuationTask.getCompletionSource(this.continuation).setException(e);
            return;
        }
        // Reached only when the continuation returned normally.
        ContinuationTask.getCompletionSource(this.continuation).setResult(result);
    }
}

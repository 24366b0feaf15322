/*
 * Runs a continuation that returns another Task, then links that task's outcome to the forwarder's
 * completion source.
 */
package tasks;

final class ChainedContinuationRunnable implements Runnable {

    final TaskForwarder forwarder;
    final Task task;


    ChainedContinuationRunnable(TaskForwarder taskForwarder, Task task) {
        this.forwarder = taskForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        Task returned;
        try {
            returned = (Task) TaskForwarder.getContinuation(this.forwarder).then(this.task);
        } catch (RuntimeExecutionException e) {
            // The cause of a RuntimeExecutionException becomes the failure when it is an
            // Exception; otherwise the wrapper itself is stored.
            if (e.getCause() instanceof Exception) {
                TaskForwarder.getCompletionSource(this.forwarder).setException((Exception) e.getCause());
            } else {
                TaskForwarder.getCompletionSource(this.forwarder).setException(e);
            }
            return;
        } catch (Exception e) {
            TaskForwarder.getCompletionSource(this.forwarder).setException(e);
            return;
        }
        if (returned == null) {
            // A null task from the continuation is reported as a NullPointerException failure.
            this.forwarder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The forwarder listens on the returned task with the direct executor, so its cancel,
        // failure or success is passed straight to the completion source.
        returned.addOnCanceledListener(TaskExecutors.DIRECT_EXECUTOR, this.forwarder);
        returned.addOnFailureListener(TaskExecutors.DIRECT_EXECUTOR, this.forwarder);
        returned.addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR, this.forwarder);
    }
}

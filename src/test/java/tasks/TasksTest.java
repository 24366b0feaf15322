/*
 * Checks Tasks, TaskCompletionSource and continuations under Robolectric, where listeners on
 * TaskExecutors.MAIN_THREAD run only when the main looper is idled. listen attaches all four
 * listener kinds, each writing into seen, so its order shows what fired. A success adds the
 * result, a failure adds the exception, a cancel adds "canceled" and completion adds the task
 * itself. idle must come after listen and before seen is checked.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final List<Object> seen = new ArrayList<>();

    private void listen(Task task) {
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, seen::add);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, seen::add);
        task.addOnCanceledListener(TaskExecutors.MAIN_THREAD, () -> seen.add("canceled"));
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, seen::add);
    }

    private void idle() {
        // Runs the work queued on the main looper; until then MAIN_THREAD listeners have not run,
        // as the empty seen in the first test shows even for tasks already complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completedTasksNotifyTheirListenersOnTheMainThread() {
        IOException failure = new IOException("down");
        Task ok = Tasks.forResult("a");
        Task failed = Tasks.forException(failure);
        listen(ok);
        listen(failed);
        assertTrue(seen.isEmpty());
        idle();
        // Per task, the success or failure listener comes before the complete listener, in the
        // order listen added them, and ok's pair precedes failed's.
        assertEquals(List.of("a", ok, failure, failed), seen);
        RuntimeExecutionException thrown = assertThrows(RuntimeExecutionException.class, failed::getResult);
        assertSame(failure, thrown.getCause());
    }

    @Test
    public void callCompletesListenersAddedBeforeIt() {
        Task task = Tasks.call(TaskExecutors.MAIN_THREAD, () -> "b");
        Task failed = Tasks.call(TaskExecutors.DIRECT_EXECUTOR, () -> { throw new IOException("x"); });
        listen(task);
        idle();
        assertEquals(List.of("b", task), seen);
        assertEquals("x", failed.getException().getMessage());
    }

    @Test
    public void continueWithMapsPassesFailureOnAndCancels() {
        IOException failure = new IOException();
        TaskCompletionSource canceled = new TaskCompletionSource();
        canceled.cancel();
        // The continuation gets the finished task: 2 is cast to Integer and multiplied by 10,
        // giving 20.
        Task mapped = Tasks.forResult(2).continueWith(TaskExecutors.MAIN_THREAD, t -> (Integer) t.getResult() * 10);
        // getResult on the failed task throws, yet passed ends with the original IOException, not
        // a wrapper, as the assertSame shows.
        Task passed = Tasks.forException(failure).continueWith(TaskExecutors.DIRECT_EXECUTOR, Task::getResult);
        Task dependent = canceled.continueWith(TaskExecutors.DIRECT_EXECUTOR, t -> "never");
        listen(dependent);
        idle();
        assertEquals(20, mapped.getResult());
        assertSame(failure, passed.getException());
        // The continuation never runs; dependent ends canceled, so only the cancel and complete
        // listeners fire.
        assertEquals(List.of("canceled", dependent), seen);
    }

    @Test
    public void continueWithTaskFollowsTheReturnedTask() {
        TaskCompletionSource inner = new TaskCompletionSource();
        TaskCompletionSource canceledInner = new TaskCompletionSource();
        Task chained = Tasks.forResult(1).continueWithTask(TaskExecutors.DIRECT_EXECUTOR, t -> inner);
        Task canceled = Tasks.forResult(1).continueWithTask(TaskExecutors.DIRECT_EXECUTOR, t -> canceledInner);
        Task none = Tasks.forResult(1).continueWithTask(TaskExecutors.DIRECT_EXECUTOR, t -> null);
        // chained is not done until inner is; setting inner's result finishes it with "done", and
        // canceling canceledInner cancels its follower.
        assertFalse(chained.isSuccessful());
        inner.setResult("done");
        canceledInner.cancel();
        assertEquals("done", chained.getResult());
        assertTrue(canceled.isCanceled());
        assertEquals("Continuation returned null", none.getException().getMessage());
    }

    @Test
    public void secondCompletionThrows() {
        // forResult returns a TaskCompletionSource already completed with 1, so any second
        // completion throws IllegalStateException and leaves the result as it was.
        TaskCompletionSource source = (TaskCompletionSource) Tasks.forResult(1);
        assertThrows(IllegalStateException.class, () -> source.setException(new IOException()));
        assertThrows(IllegalStateException.class, source::cancel);
        assertEquals(1, source.getResult());
    }
}

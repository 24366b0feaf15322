/*
 * Unchecked wrapper that lets getResult report a task's checked exception without declaring it.
 */
package tasks;

/**
 * Thrown by getResult for a failed task, with the task's exception as its cause.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}

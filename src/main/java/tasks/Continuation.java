/*
 * Callback that maps a completed antecedent task to a value; continueWith and continueWithTask
 * hand it that task, and it may throw.
 */
package tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}

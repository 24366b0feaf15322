/*
 * Callback held by a SuccessSource, for the result of a successful task, which setResult may have
 * set to null.
 */
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}

package app.consent;

import android.content.Context;

public abstract class ConsentSdk {

  public interface UpdateSuccessListener {
    /** Called when consent update was successful and a {@link ConsentForm} is loaded. */
    public void onUpdateSuccess(ConsentForm consentForm);
  }

  public interface UpdateFailureListener {
    /** Called when consent update was unsuccessful and loading a {@link ConsentForm} failed. */
    public void onUpdateFailure(ConsentFormError formError);
  }

  /**
   * Looks up the components bound to this context on every call.
   */
  public static ConsentManager getConsentManager(Context context) {
    return consentsupport.ConsentComponents.get(context).consentManager();
  }

  /**
   * Loads a consent form and provides an instance of the {@link ConsentForm} to the given success
   * listener.
   */
  public static void loadConsentForm(
      Context context,
      UpdateSuccessListener successListener,
      UpdateFailureListener failureListener) {
    // Returns nothing. The outcome arrives through the success or failure listener.
    consentsupport.ConsentComponents.get(context)
        .formLoader()
        .load(successListener, failureListener);
  }
}

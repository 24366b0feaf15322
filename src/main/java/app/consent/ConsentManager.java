package app.consent;

import android.app.Activity;

/**
 * Entry point for reading consent state and showing the consent form.
 */
public interface ConsentManager {

  public static enum ConsentRequirement {

    /** The consent requirement could not be determined. */
    UNKNOWN,

    /** Consent is not required. */
    NOT_REQUIRED,

    /** Consent is required. */
    REQUIRED,
  }

  /**
   * Despite its name, onFormLoaded is handed the load error.
   */
  public interface ConsentFormLoadListener {

    /** Called with the error reported while loading the consent form. */
    public void onFormLoaded(ConsentFormError error);
  }

  public interface ConsentFormDismissListener {

    /** Called when the consent form is dismissed. */
    public void onDismissed();
  }

  /** Returns whether a consent form is available. */
  public boolean isFormAvailable();

  public int getConsentStatus();

  /**
   * The dismiss listener hears when the form closes. The load listener receives any form-load
   * error.
   */
  public void requestConsent(
      Activity parentActivity,
      ConsentRequestOptions consentRequestOptions,
      ConsentFormDismissListener dismissListener,
      ConsentFormLoadListener loadListener);
}

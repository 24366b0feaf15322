package consentsupport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.consent.ConsentFormError;
import app.consent.ConsentSdk;

/** Loads the consent form from the consent service; the form asks the user's choice and stores it. */
public final class FormLoader {

  /** Preference holding the user's choice: true when the user consents. */
  static final String CHOICE = "consentGiven";

  private final SharedPreferences prefs;

  FormLoader(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public void load(
      ConsentSdk.UpdateSuccessListener successListener,
      ConsentSdk.UpdateFailureListener failureListener) {
    String message = ConsentService.form;
    if (message == null) {
      failureListener.onUpdateFailure(new ConsentFormError(1, "The consent service served no form"));
      return;
    }
    DialogInterface.OnClickListener choice = (dialog, which) ->
        prefs.edit().putBoolean(CHOICE, which == DialogInterface.BUTTON_POSITIVE).apply();
    successListener.onUpdateSuccess((activity, dismissListener) ->
        new AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("Consent", choice)
            .setNegativeButton("Do not consent", choice)
            .setOnDismissListener(dialog -> dismissListener.onDismissed())
            .show());
  }
}

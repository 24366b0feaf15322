package app.consent;

import android.app.Activity;

/** A consent form served by the consent service. */
public interface ConsentForm {

  /** Shows the form over the activity; the dismiss listener hears when the user closes it. */
  public void show(Activity activity, ConsentManager.ConsentFormDismissListener dismissListener);
}

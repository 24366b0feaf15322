package consentsupport;

import android.app.Activity;
import android.content.SharedPreferences;

import app.consent.ConsentManager;
import app.consent.ConsentRequestOptions;

/** Asks the consent service whether consent is required and keeps the user's choice across starts. */
final class StoredConsentManager implements ConsentManager {

  /** Status once the user has chosen; before that the status is the requirement's ordinal. */
  static final int OBTAINED = 3;

  private final SharedPreferences prefs;
  private final FormLoader formLoader;
  private ConsentRequirement requirement = ConsentRequirement.UNKNOWN;

  StoredConsentManager(SharedPreferences prefs, FormLoader formLoader) {
    this.prefs = prefs;
    this.formLoader = formLoader;
  }

  @Override
  public boolean isFormAvailable() {
    return ConsentService.form != null;
  }

  @Override
  public int getConsentStatus() {
    return prefs.contains(FormLoader.CHOICE) ? OBTAINED : requirement.ordinal();
  }

  /** Shows the form while consent is required and not yet given; otherwise reports dismissal at once. */
  @Override
  public void requestConsent(
      Activity parentActivity,
      ConsentRequestOptions consentRequestOptions,
      ConsentFormDismissListener dismissListener,
      ConsentFormLoadListener loadListener) {
    requirement =
        ConsentService.consentRequired ? ConsentRequirement.REQUIRED : ConsentRequirement.NOT_REQUIRED;
    if (getConsentStatus() == ConsentRequirement.REQUIRED.ordinal()) {
      formLoader.load(form -> form.show(parentActivity, dismissListener), loadListener::onFormLoaded);
    } else {
      dismissListener.onDismissed();
    }
  }
}

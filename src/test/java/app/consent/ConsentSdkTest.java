/*
 * Checks the consent flow of ConsentSdk against ConsentService, whose static fields decide whether
 * consent is required and which form text is served. answerAsConsentRequired resets both before
 * each test, so any test may change them. Results reach the test through callbacks that write into
 * one-element arrays and the dismissed flag. After a dialog click the main looper is idled, so
 * posted work runs before the checks.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import consentsupport.ConsentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ConsentSdkTest {

  private static final String FORM = "May ads use your data?";

  /**
   * The application context, an Activity taken through its full setup, and an array flag that the
   * lambdas can set.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final boolean[] dismissed = {false};

  @Before
  public void answerAsConsentRequired() {
    ConsentService.consentRequired = true;
    ConsentService.form = FORM;
  }

  @Test
  public void canRequestAdsOnlyInTestEnvironment() {
    // The default Robolectric build allows ad requests; after a different fingerprint is set, a
    // freshly built ConsentInfo does not.
    assertTrue(new ConsentInfo.Builder(context).build().canRequestAds());
    ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys");
    assertFalse(new ConsentInfo.Builder(context).build().canRequestAds());
  }

  @Test
  public void requestConsentShowsFormAndStoresChoiceWhenRequired() {
    ConsentManager manager = ConsentSdk.getConsentManager(activity);
    // The error callback fails the test, so any error path here counts as a failure.
    manager.requestConsent(activity, new ConsentRequestOptions(), () -> dismissed[0] = true,
        error -> fail(error.getMessage()));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(FORM, shadowOf(dialog).getMessage());
    // While the form is showing, the status equals REQUIRED's ordinal.
    assertEquals(ConsentManager.ConsentRequirement.REQUIRED.ordinal(), manager.getConsentStatus());

    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling runs what the click posted, before the dismissal and the stored choice are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dismissed[0]);
    assertTrue(context.getSharedPreferences("consent", Context.MODE_PRIVATE).getBoolean("consentGiven", false));
    // After the positive click the status is 3 and consentGiven is stored as true in the consent
    // preferences.
    assertEquals(3, manager.getConsentStatus());
  }

  @Test
  public void requestConsentOnlyReportsDismissalWhenNotRequired() {
    // When consent is not required, dismissal is reported at once, no dialog is shown, and the
    // status is NOT_REQUIRED's ordinal.
    ConsentService.consentRequired = false;
    ConsentManager manager = ConsentSdk.getConsentManager(activity);
    manager.requestConsent(activity, new ConsentRequestOptions(), () -> dismissed[0] = true,
        error -> fail(error.getMessage()));
    assertTrue(dismissed[0]);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(ConsentManager.ConsentRequirement.NOT_REQUIRED.ordinal(), manager.getConsentStatus());
  }

  @Test
  public void loadConsentFormHandsOverTheForm() {
    ConsentForm[] loaded = {null};
    ConsentSdk.loadConsentForm(context, form -> loaded[0] = form, error -> fail(error.getMessage()));
    assertNotNull(loaded[0]);
  }

  @Test
  public void formLoadFailureReachesFailureAndLoadListeners() {
    // With no form served, loadConsentForm and requestConsent report the same error message, and
    // dismissal is never reported; the manager here comes from the application context.
    ConsentService.form = null;
    ConsentFormError[] errors = new ConsentFormError[2];
    ConsentSdk.loadConsentForm(context, form -> fail(), error -> errors[0] = error);
    ConsentSdk.getConsentManager(context).requestConsent(activity, new ConsentRequestOptions(),
        () -> dismissed[0] = true, error -> errors[1] = error);
    assertEquals("The consent service served no form", errors[0].getMessage());
    assertEquals(errors[0].getMessage(), errors[1].getMessage());
    assertFalse(dismissed[0]);
  }
}

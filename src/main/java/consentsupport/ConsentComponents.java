package consentsupport;

import android.content.Context;
import android.content.SharedPreferences;

import app.consent.ConsentManager;

/** The consent parts bound to one application: its consent manager and its form loader. */
public final class ConsentComponents {

  private static ConsentComponents bound;

  private final Context appContext;
  private final FormLoader formLoader;
  private final ConsentManager consentManager;

  private ConsentComponents(Context appContext) {
    this.appContext = appContext;
    SharedPreferences prefs = appContext.getSharedPreferences("consent", Context.MODE_PRIVATE);
    formLoader = new FormLoader(prefs);
    consentManager = new StoredConsentManager(prefs, formLoader);
  }

  /** Returns the components of the context's application, made on first use. */
  public static synchronized ConsentComponents get(Context context) {
    Context appContext = context.getApplicationContext();
    if (bound == null || bound.appContext != appContext) {
      bound = new ConsentComponents(appContext);
    }
    return bound;
  }

  public ConsentManager consentManager() {
    return consentManager;
  }

  public FormLoader formLoader() {
    return formLoader;
  }
}

// Stand-in for the consent service: the remote server that tells whether consent is required and serves the form.
package consentsupport;

public final class ConsentService {

  /** Whether the service asks this app's users for consent. */
  public static boolean consentRequired = true;

  /** The message of the form the service serves; null when the form fails to load. */
  public static String form = "This app shows ads. May it use your data to choose them?";
}

package app.consent;

/** Used to indicate that a {@link ConsentForm} failed to load. */
public class ConsentFormError {

  /** Error code. */
  private final int code;

  /** Error message. */
  private final String message;

  /**
   * Only the message has a getter. The code is stored but not exposed.
   */
  public ConsentFormError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /** Returns the error message. */
  public String getMessage() {
    return message;
  }
}

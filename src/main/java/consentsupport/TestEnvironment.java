package consentsupport;

import android.os.Build;

/** Tells whether the app runs in a test environment rather than on a user's device. */
public final class TestEnvironment {

  /** True under Robolectric and, when emulators count, on an emulator build. */
  public static boolean isActive(boolean emulatorsCount) {
    String fingerprint = Build.FINGERPRINT;
    return "robolectric".equals(fingerprint)
        || emulatorsCount && (fingerprint.startsWith("generic") || fingerprint.contains("emulator"));
  }
}

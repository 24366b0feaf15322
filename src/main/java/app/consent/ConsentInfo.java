package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import consentsupport.DeviceIds;
import consentsupport.TestEnvironment;

/** Provides access to information about the user's consent. */
public class ConsentInfo {

  private final boolean canRequestAds;
  private final int debugGeography;

  /**
   * Only canRequestAds and the builder's debug geography are kept from these arguments.
   */
  ConsentInfo(
      boolean canRequestAds, Builder builder, ConsentDebugSettings consentDebugSettings) {
    this.canRequestAds = canRequestAds;
    this.debugGeography = Builder.readDebugGeography(builder);
  }

  /** Returns the debug geography taken from the builder. */
  public int getDebugGeography() {
    return debugGeography;
  }

  public boolean canRequestAds() {
    return canRequestAds;
  }

  /** Builder for {@code ConsentInfo}. */
  public static class Builder {
    private final Context appContext;
    private final List testDeviceIds = new ArrayList();
    private int debugGeographyMode = 0;
    private boolean forceAdsAllowed;

    public Builder(Context context) {
      // Holds the application context, so the builder never keeps an Activity alive.
      this.appContext = context.getApplicationContext();
    }

    static int readDebugGeography(Builder builder) {
      return builder.debugGeographyMode;
    }

    /** Construct an instance of {@code ConsentInfo} with the provided arguments. */
    public ConsentInfo build() {
      // Ads may be requested when the test environment is active, when this device id is in
      // testDeviceIds, or when forceAdsAllowed is set. Outside a test environment, with no ids and
      // no flag, this is false.
      boolean canRequestAds = TestEnvironment.isActive(true) || testDeviceIds.contains(DeviceIds.forContext(appContext))
              || forceAdsAllowed;
      return new ConsentInfo(canRequestAds, this, /* consentDebugSettings= */ null);
    }
  }
}

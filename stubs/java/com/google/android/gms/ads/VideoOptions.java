// Stand-in for the Google Mobile Ads SDK's VideoOptions (not served by any registry).
package com.google.android.gms.ads;

/**
 * Empty here; the real class has a Builder.
 */
public final class VideoOptions {
}

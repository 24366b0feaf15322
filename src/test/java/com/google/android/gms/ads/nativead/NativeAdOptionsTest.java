/*
 * Builds NativeAdOptions through its Builder and reads each value back through the getters. The
 * first test calls every setter; the second sets only the media aspect ratio, so every other
 * default can be seen. It runs as plain JUnit, without Robolectric.
 */
package com.google.android.gms.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.VideoOptions;
import org.junit.Test;

public class NativeAdOptionsTest {
    @Test
    public void builtOptionsCarryTheGivenValues() {
        VideoOptions video = new VideoOptions();
        // enableCustomClickGestureDirection sets both the direction (4) and the taps-allowed flag
        // that is asserted below.
        NativeAdOptions options = new NativeAdOptions.Builder().enableCustomClickGestureDirection(4, true)
                .setAdChoicesPlacement(2).setMediaAspectRatio(3).setRequestCustomMuteThisAd(true)
                .setRequestMultipleImages(true).setReturnUrlsForImageAssets(true).setVideoOptions(video).q(5).build();
        assertEquals(2, options.getAdChoicesPlacement());
        assertEquals(3, options.getMediaAspectRatio());
        assertSame(video, options.getVideoOptions());
        // All four flags share one assertion, so a failure does not show which flag was wrong.
        assertTrue(options.shouldRequestMultipleImages() && options.shouldReturnUrlsForImageAssets()
                && options.customClickGestureTapsAllowed() && options.shouldRequestCustomMuteThisAd());
        assertEquals(4, options.getCustomClickGestureDirection());
        assertEquals(5, options.i());
    }

    @Test
    public void unsetValuesKeepTheirDefaults() {
        NativeAdOptions options = new NativeAdOptions.Builder().setMediaAspectRatio(3).build();
        // An AdChoices placement that was never set reads back as 1, while the gesture direction
        // defaults to 0 and the video options to null.
        assertEquals(1, options.getAdChoicesPlacement());
        assertEquals(3, options.getMediaAspectRatio());
        assertNull(options.getVideoOptions());
        assertFalse(options.shouldRequestMultipleImages() || options.shouldReturnUrlsForImageAssets()
                || options.customClickGestureTapsAllowed() || options.shouldRequestCustomMuteThisAd());
        assertEquals(0, options.getCustomClickGestureDirection());
        assertEquals(1, options.i());
    }
}

// Stand-in for the Google Mobile Ads SDK's synthetic constructor-access marker of NativeAdOptions (not served by any registry).
package com.google.android.gms.ads.nativead;

final class c_2 {
}

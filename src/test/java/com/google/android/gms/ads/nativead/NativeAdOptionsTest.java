package com.google.android.gms.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import video.VideoConfig;

public class NativeAdOptionsTest {
    @Test
    public void builtOptionsCarryTheGivenValues() {
        VideoConfig video = new VideoConfig();
        b_2 options = new b_2.a_2().b(4, true).c(2).d(3).e(true).f(true).g(true).h(video).q(5).a();
        assertEquals(2, options.a());
        assertEquals(3, options.b());
        assertSame(video, options.c());
        assertTrue(options.d() && options.e() && options.g() && options.h());
        assertEquals(4, options.f());
        assertEquals(5, options.i());
    }

    @Test
    public void unsetValuesKeepTheirDefaults() {
        b_2 options = new b_2.a_2().d(3).a();
        assertEquals(1, options.a());
        assertEquals(3, options.b());
        assertNull(options.c());
        assertFalse(options.d() || options.e() || options.g() || options.h());
        assertEquals(0, options.f());
        assertEquals(1, options.i());
    }
}

package com.google.android.gms.ads.nativead;

import video.VideoConfig;

/**
 * Immutable snapshot of the values held by a_2 at the moment a() is called.
 */
public final class b_2 {
    private final int d;
    private final int b;
    private final boolean f;
    private final boolean a;
    private final boolean c;
    private final boolean g;
    private final int h;
    private final VideoConfig e;
    private final int i;

    /**
     * The second argument is not read.
     */
    b_2(a_2 builder, c_2 marker) {
        this.a = a_2.o(builder);
        this.b = a_2.k(builder);
        this.c = a_2.n(builder);
        this.d = a_2.i(builder);
        this.e = a_2.l(builder);
        this.f = a_2.p(builder);
        this.g = a_2.m(builder);
        this.h = a_2.j(builder);
        this.i = a_2.r(builder);
    }

    public int a() {
        return this.d;
    }

    public int b() {
        return this.b;
    }

    public VideoConfig c() {
        return this.e;
    }

    public boolean d() {
        return this.c;
    }

    public boolean e() {
        return this.a;
    }

    public final int f() {
        return this.h;
    }

    public final boolean g() {
        return this.g;
    }

    public final boolean h() {
        return this.f;
    }

    public final int i() {
        return this.i;
    }

    /**
     * Chainable builder. Defaults are 1 for e and i, 0 for b and h, false for every flag, and no
     * VideoConfig. Each setter returns the same builder, so calls can be chained before a().
     */
    public static final class a_2 {
        private int e = 1;
        private int b = 0;
        private boolean f = false;
        private boolean a = false;
        private boolean c = false;
        private boolean g = false;
        private int h = 0;
        private int i = 1;
        private VideoConfig d;

        static int i(a_2 builder) {
            return builder.e;
        }

        static int j(a_2 builder) {
            return builder.h;
        }

        static int k(a_2 builder) {
            return builder.b;
        }

        static VideoConfig l(a_2 builder) {
            return builder.d;
        }

        static boolean m(a_2 builder) {
            return builder.g;
        }

        static boolean n(a_2 builder) {
            return builder.c;
        }

        static boolean o(a_2 builder) {
            return builder.a;
        }

        static boolean p(a_2 builder) {
            return builder.f;
        }

        static int r(a_2 builder) {
            return builder.i;
        }

        public b_2 a() {
            return new b_2(this, null);
        }

        /**
         * Sets the paired int and flag together. The flag ends up in g() and the value in f().
         */
        public a_2 b(int value, boolean flag) {
            this.g = flag;
            this.h = value;
            return this;
        }

        public a_2 c(int value) {
            this.e = value;
            return this;
        }

        public a_2 d(int value) {
            this.b = value;
            return this;
        }

        public a_2 e(boolean flag) {
            this.f = flag;
            return this;
        }

        public a_2 f(boolean flag) {
            this.c = flag;
            return this;
        }

        public a_2 g(boolean flag) {
            this.a = flag;
            return this;
        }

        public a_2 h(VideoConfig config) {
            this.d = config;
            return this;
        }

        public final a_2 q(int value) {
            this.i = value;
            return this;
        }
    }
}

package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Immutable snapshot of the values held by Builder at the moment build() is called.
 */
public final class NativeAdOptions {
    private final int adChoicesPlacement;
    private final int mediaAspectRatio;
    private final boolean requestCustomMuteThisAd;
    private final boolean returnUrlsForImageAssets;
    private final boolean requestMultipleImages;
    private final boolean customClickGestureTapsAllowed;
    private final int customClickGestureDirection;
    private final VideoOptions videoOptions;
    private final int i;

    NativeAdOptions(Builder builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.requestCustomMuteThisAd = builder.requestCustomMuteThisAd;
        this.customClickGestureTapsAllowed = builder.customClickGestureTapsAllowed;
        this.customClickGestureDirection = builder.customClickGestureDirection;
        this.i = builder.i;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean shouldRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean shouldReturnUrlsForImageAssets() {
        return this.returnUrlsForImageAssets;
    }

    public final int getCustomClickGestureDirection() {
        return this.customClickGestureDirection;
    }

    public final boolean customClickGestureTapsAllowed() {
        return this.customClickGestureTapsAllowed;
    }

    public final boolean shouldRequestCustomMuteThisAd() {
        return this.requestCustomMuteThisAd;
    }

    public final int i() {
        return this.i;
    }

    /**
     * Chainable builder. Defaults are 1 for the AdChoices placement and i, 0 for the media aspect
     * ratio and the click gesture direction, false for every flag, and no VideoOptions. Each setter
     * returns the same builder, so calls can be chained before build().
     */
    public static final class Builder {
        private int adChoicesPlacement = 1;
        private int mediaAspectRatio = 0;
        private boolean requestCustomMuteThisAd = false;
        private boolean returnUrlsForImageAssets = false;
        private boolean requestMultipleImages = false;
        private boolean customClickGestureTapsAllowed = false;
        private int customClickGestureDirection = 0;
        private int i = 1;
        private VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        /**
         * Sets the click gesture direction and whether taps are allowed together.
         */
        public Builder enableCustomClickGestureDirection(int direction, boolean tapsAllowed) {
            this.customClickGestureTapsAllowed = tapsAllowed;
            this.customClickGestureDirection = direction;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean flag) {
            this.requestCustomMuteThisAd = flag;
            return this;
        }

        public Builder setRequestMultipleImages(boolean flag) {
            this.requestMultipleImages = flag;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean flag) {
            this.returnUrlsForImageAssets = flag;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        public final Builder q(int value) {
            this.i = value;
            return this;
        }
    }
}

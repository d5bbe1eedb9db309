// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.splash.api;

public class UMNSplashParams {
    public String slotId;
    public int splashHeight;
    public int splashWidth;

    public static class Builder {
        private final UMNSplashParams params = new UMNSplashParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setSplashHeight(int height) {
            params.splashHeight = height;
            return this;
        }

        public Builder setSplashWidth(int width) {
            params.splashWidth = width;
            return this;
        }

        public UMNSplashParams build() {
            return params;
        }
    }
}

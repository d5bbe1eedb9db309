// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.nativead.api;

public class UMNNativeParams {
    public int width;
    public int height;
    public String slotId;
    public int adStyle;

    public static class Builder {
        private final UMNNativeParams params = new UMNNativeParams();

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setAdStyle(int adStyle) {
            params.adStyle = adStyle;
            return this;
        }

        public UMNNativeParams build() {
            return params;
        }
    }
}

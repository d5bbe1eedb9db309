// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.interstital.api;

public class UMNInterstitalParams {
    public String slotId;
    public boolean closeAfterClick;

    public static class Builder {
        private final UMNInterstitalParams params = new UMNInterstitalParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder closeAfterClick(boolean close) {
            params.closeAfterClick = close;
            return this;
        }

        public UMNInterstitalParams build() {
            return params;
        }
    }
}

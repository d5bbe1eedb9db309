// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): which views of the app's layout show which part of a native ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {

    public final int layoutId;

    private MediationViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public MediationViewBinder build() {
            return new MediationViewBinder(layoutId);
        }
    }
}

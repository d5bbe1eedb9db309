// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): the mediation settings, kept as given.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {

    private boolean openAdnTest;

    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setOpenAdnTest(boolean openAdnTest) {
            config.openAdnTest = openAdnTest;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}

// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: the engine settings, kept as given.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    public final boolean capsule;
    public final String customOAID;
    public final boolean enableBackground;

    private DCSDKInitConfig(Builder builder) {
        capsule = builder.capsule;
        customOAID = builder.customOAID;
        enableBackground = builder.enableBackground;
    }

    public static class Builder {
        private boolean capsule = true;
        private String customOAID;
        private boolean enableBackground = true;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setCustomOAID(String oaid) {
            customOAID = oaid;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}

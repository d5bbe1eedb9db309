// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.core.api;

public class UMNAdConfig {
    public String appId;
    public UMNPrivacyConfig privacyConfig;
    public boolean debug;

    public static class Builder {
        private final UMNAdConfig config = new UMNAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public UMNAdConfig build() {
            return config;
        }
    }
}

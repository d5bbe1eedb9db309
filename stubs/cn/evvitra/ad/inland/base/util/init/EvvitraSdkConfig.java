// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraSdkConfig {
    public String appId;
    public String appKey;
    public boolean enableLog;
    public EvvitraPrivateController privateController;

    public static class Builder {
        private final EvvitraSdkConfig config = new EvvitraSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(EvvitraPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public EvvitraSdkConfig build() {
            return config;
        }
    }
}

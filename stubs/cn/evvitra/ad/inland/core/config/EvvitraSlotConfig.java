// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.config;

public class EvvitraSlotConfig {
    public String slotId;
    public float tolerateTime;
    public float width;
    public float height;
    public int imageScale;

    public static class Builder {
        private final EvvitraSlotConfig config = new EvvitraSlotConfig();

        public Builder setSlotID(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            config.tolerateTime = seconds;
            return this;
        }

        public Builder setSize(float width, float height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setImageScale(int scale) {
            config.imageScale = scale;
            return this;
        }

        public EvvitraSlotConfig build() {
            return config;
        }
    }
}

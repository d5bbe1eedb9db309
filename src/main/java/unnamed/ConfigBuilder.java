/*
 * Holds an enabled flag through fluent setters. setLevel ignores its argument and only returns
 * this for chaining.
 */
package unnamed;

/**
 * 配置构建工具
 */
public class ConfigBuilder {
    public boolean enabled;

    public ConfigBuilder setLevel(int level) {
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}

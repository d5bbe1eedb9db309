/*
 * Saves the primary, secondary and tertiary values of a ConfigData through ConfigWriter, one call
 * each, in that order.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 统一配置应用工具
 *
 */
public class ConfigApplier {
    /**
     * 将配置的各项值分别写入 ConfigWriter
     */
    public static void apply(@NonNull ConfigData config) {
        ConfigWriter.savePrimary(config.primary);
        ConfigWriter.saveSecondary(config.secondary);
        ConfigWriter.saveTertiary(config.tertiary);
    }
}

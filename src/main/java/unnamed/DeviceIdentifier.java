/*
 * Supplies the device's Android ID from three tiers in turn: a volatile in-memory field, a private
 * SharedPreferences entry, and finally the Settings.Secure system value. getDeviceId uses
 * double-checked locking on the class so that only one thread reads storage, and clearCache takes
 * the same lock to wipe the first two tiers. A missing, failing or rejected system value yields an
 * empty string. That empty string is cached in memory but not persisted, so it sticks until
 * clearCache or a process restart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 读取并缓存设备的 Android ID。
 */
public final class DeviceIdentifier {

    public static final String PREFS_NAME = "device_prefs";
    public static final String ANDROID_ID_KEY = "android_id";

    // 不可信的 Android ID 取值，读到时视为无效
    public static final String FALLBACK_ID = "9774d56d682e549c";

    /**
     * Volatile, so the unlocked fast-path read in getDeviceId sees a value fully published by the
     * locked path.
     */
    public static volatile String cachedId;

    /**
     * 清除缓存的设备ID
     * 注意：清除后，下次调用 getDeviceId() 会重新读取ID
     *
     * @param context 任何 {@link Context} 实例（内部会用 ApplicationContext）
     */
    public static void clearCache(final Context context) {
        // Same lock as getDeviceId, so a concurrent read cannot refill the cache halfway through
        // clearing.
        synchronized (DeviceIdentifier.class) {
            cachedId = null;
            final Context appCtx = context.getApplicationContext();
            appCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                  .edit()
                  .remove(ANDROID_ID_KEY)
                  .apply();
        }
    }

    /**
     * Only warms the cache; the returned ID is discarded.
     */
    public static void initialize(final Context context) {
        getDeviceId(context);
    }

    /**
    * 返回设备的唯一标识符 (Device ID)
    *
    * @param context 任何 {@link Context} 实例（内部会用 ApplicationContext）
    * @return 设备ID 字符串
    */
    public static String getDeviceId(final Context context) {
        if (cachedId != null) {
            return cachedId;
        }

        synchronized (DeviceIdentifier.class) {
            // Rechecked under the lock because another thread may have filled the cache while this
            // one waited.
            if (cachedId != null) {
                return cachedId;
            }

            final Context appCtx = context.getApplicationContext();
            final SharedPreferences sp = appCtx.getSharedPreferences(
                    PREFS_NAME,
                    Context.MODE_PRIVATE
            );

            // 1) 先看本机缓存
            String saved = sp.getString(ANDROID_ID_KEY, "");
            // Blank and missing are treated alike, since the default passed in is the empty
            // string.
            if (!TextUtils.isEmpty(saved)) {
                cachedId = saved;
                return cachedId;
            }

            // 2) 从系统取 android_id（用 ApplicationContext + 安全读取）
            String systemId = "";
            // getString may return null rather than throw; TextUtils.isEmpty below treats null and
            // "" the same way.
            try {
                systemId = Settings.Secure.getString(
                        appCtx.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );
            } catch (final Throwable ignore) {
                // 读取异常时忽略
            }

            // 3) 校验：空字符串 / 不可信取值 => 认为不可信
            if (!TextUtils.isEmpty(systemId) && !FALLBACK_ID.equalsIgnoreCase(systemId)) {
                // Only a value that passes this check is written to preferences, so a rejected ID
                // is retried after clearCache or a restart.
                sp.edit().putString(ANDROID_ID_KEY, systemId).apply();
                cachedId = systemId;
            } else {
                // 4) 不可信时返回空字符串
                cachedId = "";
            }

            return cachedId;
        }
    }
}

/*
 * Produces a device identifier that always starts with "a". The prefix is followed either by a
 * hardware-derived value (an IMEI prefixed "imei" or a SIM serial prefixed "sn"), or by "id" and a
 * random UUID with its dashes removed. The hardware value and the UUID are both cached twice: in
 * static fields for the process and in the "sysCacheMap" preferences across launches. Both lookups
 * read those preferences through AnalyzeInit.AnalyzeContext, so that context must be set first.
 * getSegment buckets the resulting id by its hash.
 */
package net.torrilor.analysis.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.UUID;

import net.torrilor.analysis.init.AnalyzeInit;

public class DevicesIdUtils {

    /**
     * Process cache of the hardware-derived id (prefixed "imei" or "sn"). It may be set to "", in
     * which case the telephony lookup runs again on the next call.
     */
    private static String DEVICE_IMEI = "";
    /**
     * Process cache of the persisted UUID with its dashes removed, 32 characters for a standard
     * UUID.
     */
    private static String DEVICE_UUID = "";

    /**
     * @return 获取设备id（已加前缀）
     */
    public static String getDeviceId(Context context) {
        // Every result begins with "a"; the UUID forms add "id" to give "aid".
        StringBuilder deviceId = new StringBuilder();
        String deviceIdChari = "a";
        deviceId.append(deviceIdChari);
        try {
            if (!TextUtils.isEmpty(DEVICE_IMEI)) {
                return deviceId.append(DEVICE_IMEI).toString();
            } else if (!TextUtils.isEmpty(DEVICE_UUID)) {
                deviceIdChari = "id";
                deviceId.append(deviceIdChari);
                return deviceId.append(DEVICE_UUID).toString();
            } else {
                // Example: a 15-digit IMEI "123456789012345" gives "aimei123456789012345", and a
                // SIM serial "89860012345" gives "asn89860012345".
                final String iemi = getIMEI(context);
                if (StringUtils.isNotEmpty(iemi)) {
                    deviceId.append(iemi);
                    return deviceId.toString();
                } else {
                    final String uuid = getUUID();
                    if (!StringUtils.isEmpty(uuid)) {
                        deviceIdChari = "id";
                        deviceId.append(deviceIdChari);
                        deviceId.append(uuid);
                        return deviceId.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("id").append(getUUID());
        }

        // Reached only when both the hardware lookup and the UUID come back empty, returning just
        // "a".
        return deviceId.toString();
    }

    /**
     * @return 获取设备IMEI
     */
    private static String getIMEI(Context context) {
        // Without the phone-state permission this returns "", which sends getDeviceId on to the
        // UUID form.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            String deviceId = "";
            if (!TextUtils.isEmpty(DEVICE_IMEI)) {
                deviceId = DEVICE_IMEI;
            } else {
                SharedPreferences sysCacheMap = null;
                // Preferences are read through the shared analysis context rather than the context
                // argument.
                sysCacheMap = AnalyzeInit.AnalyzeContext.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
                if (sysCacheMap != null) {
                    deviceId = sysCacheMap.getString("imei", "");
                }
                if (StringUtils.isEmpty(deviceId)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String IMEI = telephonyManager.getDeviceId();
                    // An IMEI is accepted only if it is at least 15 characters long; otherwise the
                    // SIM serial is tried next.
                    if (!StringUtils.isEmpty(IMEI) && IMEI.length() >= 15) {
                        deviceId = "imei" + IMEI;
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        String SerialNumber = telephonyManager.getSimSerialNumber();
                        // The SIM serial is accepted only if it is longer than 10 characters.
                        if (!StringUtils.isEmpty(SerialNumber) && SerialNumber.length() > 10) {
                            deviceId = "sn" + SerialNumber;
                        }
                    }
                    if (sysCacheMap != null) {
                        // The result is stored even when empty; an empty stored value makes the
                        // next call query telephony again.
                        sysCacheMap.edit().putString("imei", deviceId).commit();
                    }
                }

                DEVICE_IMEI = deviceId;
            }
            return deviceId;
        }
        return "";
    }

    private static String getUUID() {
        // With no context there are no preferences to read, so "" is returned and getDeviceId can
        // end up as just "a".
        if (AnalyzeInit.AnalyzeContext == null) return "";
        String uuid = "";
        if (!TextUtils.isEmpty(DEVICE_UUID)) {
            uuid = DEVICE_UUID;
        } else {
            SharedPreferences sysCacheMap = null;
            sysCacheMap = AnalyzeInit.AnalyzeContext.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
            if (sysCacheMap != null) {
                uuid = sysCacheMap.getString("uuid", "");
            }
            if (StringUtils.isEmpty(uuid)) {
                // A new random UUID is persisted so the same id survives restarts; it is stored
                // with dashes, which are stripped only after it is read.
                uuid = UUID.randomUUID().toString();
                sysCacheMap.edit().putString("uuid", uuid).commit();
            }
            uuid = uuid.replace("-", "");
            DEVICE_UUID = uuid;
        }
        return uuid;
    }

    /**
     * 根据设备id求得的Hashcode获取分段值
     *
     * @return int
     */
    public static int getSegment() {
        String deviceId = getDeviceId(AnalyzeInit.AnalyzeContext);
        // String hashCode may be negative, so the segment ranges from -15 to 15; for example, a
        // hash of -17 gives -1.
        return deviceId.hashCode() % 16;
    }
}

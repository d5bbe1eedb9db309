package net.torrilor.csdnplus.utils;

import net.torrilor.csdnplus.LoginPrefs;

/**
 * Password encryption of the legacy login and register requests: DESede with the stored signing
 * key (SecurityV2Util).
 */
public class SecurityUtil {

    public static String DESEncrypt(String str) {
        return SecurityV2Util.DESEncrypt(LoginPrefs.getKey(), str);
    }
}

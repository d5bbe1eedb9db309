package net.torrilor.csdnplus.utils;

import net.torrilor.csdnplus.LoginPrefs;
import com.torrilor.bbscomponent.utils.SecurityV2Util;

/**
 * Password encryption of the legacy login and register requests: DESede with the stored signing
 * key (SecurityV2Util).
 */
public class SecurityUtil {

    public static String DESEncrypt(String str) {
        return SecurityV2Util.DESEncrypt(LoginPrefs.getKey(), str);
    }
}

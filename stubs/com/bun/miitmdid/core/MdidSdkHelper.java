// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which reads the device advertising ids from the vendor service: no vendor id service is there, so the certificate is not taken and InitSdk
// answers that the device is not supported (INIT_ERROR_DEVICE_NOSUPPORT, the SDK's code for that).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20211214;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static long globalTimeout;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMs) {
        globalTimeout = timeoutMs;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

package unnamed;

import android.os.Build;

/**
 * The device type the blink requests send.
 */
public class DeviceModel {

    /** The device model, e.g. "Pixel 6". */
    public static String o() {
        return Build.MODEL;
    }
}

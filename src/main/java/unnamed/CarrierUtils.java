/*
 * Reads the network operator name from TelephonyManager.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile network operator's name, or "" without one.
 */
public class CarrierUtils {

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service and a null name both yield an empty string, so callers never get null.
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCarrier(Context context) {
        return getOperator(context);
    }
}

package unnamed;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Network checks as NetworkUtils, plus the device's id sent as uuid.
 */
public class NetworkStatus extends NetworkUtils {

    public static String getUuid() {
        return DeviceIdentifier.getDeviceId(CSDNApp.csdnApp);
    }
}

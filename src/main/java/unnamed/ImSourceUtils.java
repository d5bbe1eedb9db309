package unnamed;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Source tag sent with the IM connection's token request and handshake. No other value is
 * knowable from the code, so both answer the app's package name.
 */
public class ImSourceUtils {

    public static String getImSource() {
        return CSDNApp.csdnApp.getPackageName();
    }

    public static String getTokenImSource() {
        return CSDNApp.csdnApp.getPackageName();
    }
}

package unnamed;

import java.util.List;

/**
 * Switches and values the app holds while it runs.
 */
public class AppState {
    public static boolean debugEnabled;
    public static boolean hideEnabled;
    public static boolean botEnabled;
    public static String pendingText;

    /**
     * The hosts whose QR codes the app opens itself.
     */
    public static class QrCodeHosts {
        public static List<String> hosts;
    }
}

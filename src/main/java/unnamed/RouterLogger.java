package unnamed;

/**
 * DebugFlags under the names InterceptorChain uses.
 */
public class RouterLogger extends DebugFlags {

    public static boolean isEnabled() {
        return isDebugOn();
    }

    public static void debug(String format, Object... args) {
        printf(format, args);
    }
}

package unnamed;

/**
 * 配置常量
 */

public final class AppConstants {
    /**
     * Compile-time constants, so the compiler inlines them into the code that uses them.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "net.torrilor.roundview";
    public static final String BUILD_TYPE = "release";
}

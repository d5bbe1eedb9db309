/*
 * Compile-time build constants: a release, non-debug build with version code 6, an application id
 * string, and three feature flags that are all off.
 */
package unnamed;

public final class BuildConfig2 {
    public static final Long VERSION_CODE = 6L;

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.reactnativecommunity.asyncstorage";

    public static final String BUILD_TYPE = "release";

    public static final boolean FEATURE_FLAG_1 = false;

    public static final boolean FEATURE_FLAG_2 = false;

    public static final boolean FEATURE_FLAG_3 = false;


}

/*
 * Build constants for a release module build, with debugging switched off.
 */
package unnamed;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.module_ad_qtt";
  public static final String BUILD_TYPE = "release";
}

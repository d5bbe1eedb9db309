/*
 * Build constants for the release app build, with debugging switched off.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
}

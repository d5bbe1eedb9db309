/*
 * Build constants for the net.torrilor.network module, set to a release build with DEBUG false.
 */
package unnamed;

public final class NetworkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.torrilor.network";
  public static final String BUILD_TYPE = "release";
}

/*
 * Build constants for the React Native WebView module: release build, DEBUG false, and an ENABLED
 * flag set to false.
 */
package unnamed;

public final class ReactWebViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.reactnativecommunity.webview";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLED = false;
}

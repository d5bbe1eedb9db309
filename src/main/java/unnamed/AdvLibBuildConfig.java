package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AdvLibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  /**
   * FLAVOR names the product flavor this library variant was built from.
   */
  public static final String FLAVOR = "update";
  public static final String LIBRARY_PACKAGE_NAME = "com.qumeng.advlib";
}

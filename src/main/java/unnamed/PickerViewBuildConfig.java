/*
 * Build-time constants for the picker view library: debug off, release build type, empty flavor,
 * version code and name, and its package names.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class PickerViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "4.1.9";
  public static final String LIBRARY_PACKAGE_NAME = "com.bigkoo.pickerview";
  /**
   * Holds the same value as LIBRARY_PACKAGE_NAME.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.bigkoo.pickerview";
}

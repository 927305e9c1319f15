/*
 * Holds fixed constants for a release build: debugging off, the application id, the build type, an
 * empty flavor, and the version code and name.
 */
package com.soldevik.android;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.soldevik.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";

    public static final String VERSION_CODE_TEXT = "100";
}

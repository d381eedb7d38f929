package com.shopping.cliff;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shopping.cliff";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.0.7";
  public static final int VERSION_CODE = 1007;
}

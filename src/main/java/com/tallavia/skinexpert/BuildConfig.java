package com.tallavia.skinexpert;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tallavia.skinexpert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.7.4";
  public static final boolean IS_DEFAULT_IMAGE = false;
  public static final boolean USE_TEST_ENVIRONMENT = false;
}

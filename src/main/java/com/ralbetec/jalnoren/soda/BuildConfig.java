package com.ralbetec.jalnoren.soda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.soda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productA004";
  public static final int VERSION_CODE = 9231003;
  public static final String VERSION_NAME = "9.23.10.03";
}

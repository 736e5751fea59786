package com.dralatro.spokentreasure;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.dralatro.spokentreasure";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dralatro";
  public static final int login_mode = 0;
  public static final boolean vip = true;
  public static final String auto_update_machine = "Dralatro_G600X";
  public static final boolean auto_update_dralatro_pad = true;
  public static final boolean IS_DEBUG = false;
}

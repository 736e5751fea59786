package com.dralatro.readboyenglishlisteningandspeaking;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralatro.readboyenglishlisteningandspeaking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dralatro";
  public static final int VERSION_CODE = 261026002;
  public static final String VERSION_NAME = "1.8.22";
  public static final int login_mode = 0;
  public static final String auto_update_machine = "Dralatro_G600X";
  public static final boolean auto_update_dralatro_pad = true;
  public static final boolean vip = true;
}

package com.brisatro.utramano;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brisatro.utramano";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2016348424;
  public static final String VERSION_NAME = "6.0.3";
}

package com.lanletro.classapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanletro.classapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "classApp";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "v2.2.3";
}

package com.belvatix.daren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvatix.daren";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "belvatix";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "1.1.3";
}

package com.sf.leafnet.baseutils;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.sf.leafnet.baseutils";
  public static final String BUILD_TYPE = "debug";
}

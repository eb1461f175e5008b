/*
 * Fixed build settings for a release build of the gp flavor with debugging off. As static final
 * constants, they are inlined where used.
 */
package com.zentetro.unblockvpn.proxy.config;

/**
 * Constants that record the build information
 */
public final class BuildInfo {

  public static final String APP_ID = "com.zentetro.unblockvpn.proxy";

  public static final String COMMON_PACKAGE = "com.zentetro.unblockvpn.proxy.common";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  /* App Version Name */
  public static final String VERSION_NAME = "5.4.000";

  public static final int VERSION_CODE = 540000;

  public static final String BUILD_VARIANT = "release";

  public static final String FLAVOR = "gp";
}

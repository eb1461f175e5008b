/*
 * Build-time constants: the application id, the release build type and a false debug flag.
 */
package com.zentetro.unblockvpn.proxy.base;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.zentetro.unblockvpn.proxy.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
}

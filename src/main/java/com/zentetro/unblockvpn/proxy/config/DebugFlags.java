/*
 * Runtime debug switch that is false until code sets it, independent of BuildInfo.DEBUG.
 */
package com.zentetro.unblockvpn.proxy.config;

public class DebugFlags {
  public static boolean debugEnabled;

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }
}

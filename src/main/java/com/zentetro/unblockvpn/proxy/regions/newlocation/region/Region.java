/*
 * Holds one region's code, display name and numeric country code; the three-argument constructor
 * goes through the setters, so a code is upper-cased however it is set.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation.region;

import androidx.annotation.NonNull;

/**
 * Region information
 */
public class Region {
  /** Region code, stored upper-case */
  private String code = null;
  /** Region name */
  private String name = null;
  /** country code */
  private int countryCode = 0;

  public Region() {

  }

  public String getCode() {
    return code;
  }

  public int getCountryCode() {
    return countryCode;
  }

  public String getName() {
    return name;
  }

  /**
   * Upper-cases with the default locale; a null code throws a NullPointerException here.
   */
  public void setCode(@NonNull String code) {
    this.code = code.toUpperCase();
  }

  public void setCountryCode(@NonNull int countryCode) {
    this.countryCode = countryCode;
  }

  public void setName(@NonNull String name) {
    this.name = name;
  }

  public Region(@NonNull String code, @NonNull String name, @NonNull int countryCode) {
    setCode(code);
    setName(name);
    setCountryCode(countryCode);
  }
}

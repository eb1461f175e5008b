/*
 * Mutable holder for install attribution values: channel, UTM fields, referrer string, cost, store
 * and a first-install flag. Each field has a plain getter and setter, except store, which has no
 * setter and is read through getStore. A new instance leaves every field unset except store and
 * firstInstall.
 */
package com.zentetro.unblockvpn.proxy.tracking;

import android.text.TextUtils;

public class AttributionData {
  private String cnl;
  private String cpiCost;
  /**
   * Stays false until setFirstInstall is called.
   */
  private boolean firstInstall;
  private String infoSource;
  private String referrerUrl;
  /**
   * Starts as gp, and getStore restores that value whenever the field is null or empty.
   */
  private String store = "gp";
  private String utmCampaign;
  private String utmContent;
  private String utmCountry;
  private String utmCreativeId;
  private String utmMedium;
  private String utmSource;

  public String getCnl() {
    return this.cnl;
  }

  public String getCpiCost() {
    return this.cpiCost;
  }

  public String getInfoSource() {
    return this.infoSource;
  }

  /**
   * TextUtils.isEmpty is true for both null and an empty string, so this never returns either. It
   * also writes the default back into the field.
   */
  public String getStore() {
    if (TextUtils.isEmpty(this.store)) {
      this.store = "gp";
    }
    return this.store;
  }

  public String getReferrerUrl() {
    return this.referrerUrl;
  }

  public String getUtmCampaign() {
    return this.utmCampaign;
  }

  public String getUtmContent() {
    return this.utmContent;
  }

  public String getUtmCountry() {
    return this.utmCountry;
  }

  public String getUtmCreativeId() {
    return this.utmCreativeId;
  }

  public String getUtmMedium() {
    return this.utmMedium;
  }

  public String getUtmSource() {
    return this.utmSource;
  }

  public boolean isFirstInstall() {
    return this.firstInstall;
  }

  public void setCnl(String cnl) {
    this.cnl = cnl;
  }

  public void setCpiCost(String cpiCost) {
    this.cpiCost = cpiCost;
  }

  public void setFirstInstall(boolean firstInstall) {
    this.firstInstall = firstInstall;
  }

  public void setInfoSource(String infoSource) {
    this.infoSource = infoSource;
  }

  public void setReferrerUrl(String referrerUrl) {
    this.referrerUrl = referrerUrl;
  }

  public void setUtmCampaign(String utmCampaign) {
    this.utmCampaign = utmCampaign;
  }

  public void setUtmContent(String utmContent) {
    this.utmContent = utmContent;
  }

  public void setUtmCountry(String utmCountry) {
    this.utmCountry = utmCountry;
  }

  public void setUtmCreativeId(String utmCreativeId) {
    this.utmCreativeId = utmCreativeId;
  }

  public void setUtmMedium(String utmMedium) {
    this.utmMedium = utmMedium;
  }

  public void setUtmSource(String utmSource) {
    this.utmSource = utmSource;
  }
}

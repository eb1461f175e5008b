/*
 * Holds one ad record that LitePal persists through LitePalSupport: ids, type, frequency,
 * priority, app text, store and content links, a country filter string, the raw image bytes and a
 * clicked flag. The ad views and the interstitial screen decode the image bytes to draw the ad and
 * open the market link on a tap. One view also sets clicked and saves the row back by its id. The
 * priority ordering lets a list of ads be sorted with Collections.sort.
 */
package com.renravia.xadsdk.model;

import androidx.annotation.NonNull;

import org.litepal.crud.LitePalSupport;

public class AdInfo extends LitePalSupport implements Comparable<AdInfo> {
  /**
   * Row id passed to LitePal's update(id) when a clicked ad is saved; it is separate from adID.
   */
  private long id;
  private int adID;
  private int adType;
  private int adFreq;
  private int adPriority;
  private String appId;
  private String appName;
  private String appContent;
  private String marketUrl;
  private String contentUrl;
  private String countryFilter;
  /**
   * Encoded image bytes; callers decode them with ImageUtils.decodeBitmap and treat a null result
   * as a failed ad.
   */
  private byte[] pic;

  private boolean clicked;

  public int getAdFreq() {
    return adFreq;
  }

  public int getAdID() {
    return adID;
  }

  public int getAdPriority() {
    return adPriority;
  }

  public int getAdType() {
    return adType;
  }

  public String getAppContent() {
    return appContent;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppName() {
    return appName;
  }

  /**
   * Alias for appContent: getContent/setContent and getAppContent/setAppContent read and write the
   * same field.
   */
  public String getContent() {
    return appContent;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public String getCountryFilter() {
    return countryFilter;
  }

  public long getId() {
    return id;
  }

  public String getMarketUrl() {
    return marketUrl;
  }

  public byte[] getPic() {
    return pic;
  }

  public boolean isClicked() {
    return clicked;
  }

  public void setAdFreq(int adFreq) {
    this.adFreq = adFreq;
  }

  public void setAdID(int adID) {
    this.adID = adID;
  }

  public void setAdPriority(int adPriority) {
    this.adPriority = adPriority;
  }

  public void setAdType(int adType) {
    this.adType = adType;
  }

  public void setAppContent(String appContent) {
    this.appContent = appContent;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setClicked(boolean clicked) {
    this.clicked = clicked;
  }

  public void setContent(String content) {
    this.appContent = content;
  }

  public void setContentUrl(String contentUrl) {
    this.contentUrl = contentUrl;
  }

  public void setCountryFilter(String country_filter) {
    this.countryFilter = country_filter;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMarketUrl(String marketUrl) {
    this.marketUrl = marketUrl;
  }

  public void setPic(byte[] pic) {
    this.pic = pic;
  }

  @Override
  public String toString() {
    // Reports only whether pic is non-null, not the byte array itself.
    return "AdInfo{" +
            "id=" + id +
            ", adID=" + adID +
            ", adType=" + adType +
            ", adFreq=" + adFreq +
            ", adPriority=" + adPriority +
            ", appId='" + appId +
            ", appName='" + appName +
            ", appContent='" + appContent +
            ", marketUrl='" + marketUrl + '\'' +
            ", contentUrl='" + contentUrl + '\'' +
            ", countryFilter=" + countryFilter +
            ", clicked=" + clicked +
            ", pic exit =" + (pic != null) +
            '}';
  }

  @Override
  public int compareTo(@NonNull AdInfo o) {
    // Ascending by adPriority: priority 3 against 5 gives -2, so the lower number sorts first.
    return this.getAdPriority() - o.getAdPriority();
  }
}

/*
 * Maps an Adjust attribution from a Google-like network into AttributionData, and isGoogleNetwork
 * is the test for when to use it. Only the campaign is cut down to the text of its last
 * parentheses; ad group and creative pass through unchanged. The referrer string has the same
 * layout as in the other mappers. Any failure, including one from a null argument, returns an
 * empty AttributionData.
 */
package com.zentetro.unblockvpn.proxy.attribution;

import com.adjust.sdk.AdjustAttribution;
import com.zentetro.unblockvpn.proxy.tracking.AttributionData;

public class GoogleAttributionMapper {
  public static AttributionData fromGoogleAttribution(AdjustAttribution attribution) {

    try {
      String network = attribution.network == null ? "" : attribution.network;
      String campaign = attribution.campaign == null ? "" : attribution.campaign;
      // text inside the last pair of parentheses
      int open = campaign.lastIndexOf("(");
      int close = campaign.lastIndexOf(")");
      // Unlike the Facebook mapper, a campaign without a valid pair keeps its whole text. Brand
      // (987) gives 987 and Brand stays Brand. )x( stays as it is, since close is not after open,
      // and () gives an empty name.
      String campaignName =
          open >= 0 && close > open ? campaign.substring(open + 1, close) : campaign;
      String adgroup = attribution.adgroup == null ? "" : attribution.adgroup;
      String creative = attribution.creative == null ? "" : attribution.creative;
      String gaid = attribution.adid == null ? "" : attribution.adid;
      String trackerName = attribution.trackerName;

      String attributionInfo =
          "network="
              + attribution.network
              + ";;adgroup="
              + attribution.adgroup
              + ";;adid="
              + attribution.adid
              + ";;campaign="
              + attribution.campaign
              + ";;clickLabel="
              + attribution.clickLabel
              + ";;creative="
              + attribution.creative
              + ";;trackerName="
              + attribution.trackerName
              + ";;trackerToken"
              + attribution.trackerToken;
      String cnl = network;
      String infoSource = "adjust";
      String utmContent = creative;
      String utmSource = network;
      String utmMedium = adgroup;
      String utmCampaign = campaignName;
      String utmCreative = creative;
      String referrerUrlFake =
          "cnl="
              + cnl
              + "&utm_source="
              + utmSource
              + "&utm_campaign="
              + utmCampaign
              + "&utm_medium="
              + utmMedium
              + "&utm_creative_id="
              + utmCreative
              + "&gaid="
              + gaid
              + "&info_source="
              + infoSource
              + "&utm_content="
              + utmContent
              + "&attribution="
              + attributionInfo;

      AttributionData attributionData = new AttributionData();

      attributionData.setUtmSource(cnl);

      attributionData.setUtmCampaign(utmCampaign);

      attributionData.setUtmMedium(utmMedium);

      attributionData.setReferrerUrl(referrerUrlFake);

      // Content gets the tracker name, which may be null, while the referrer string carries the
      // creative as utm_content.
      attributionData.setUtmContent(trackerName);

      attributionData.setInfoSource(infoSource);

      attributionData.setCnl(cnl);

      attributionData.setUtmCreativeId(utmCreative);

      return attributionData;

    } catch (Throwable t) {
      t.printStackTrace();
      return new AttributionData();
    }
  }

  /**
   * Case-insensitive substring test on the network: a name containing google, adwords or uac
   * matches. A null attribution or network gives false.
   */
  public static boolean isGoogleNetwork(AdjustAttribution adjustAttribution) {
    if (adjustAttribution == null) {
      return false;
    }

    String network = adjustAttribution.network == null ? "" : adjustAttribution.network;
    String lowerCase = network.toLowerCase();

    return (lowerCase.toLowerCase().contains("google")
        || lowerCase.contains("adwords")
        || lowerCase.contains("uac"));
  }
}

/*
 * Maps an Adjust attribution from a Facebook-like network into AttributionData, and
 * isFacebookNetwork decides when this mapper applies. Unlike the default mapping, campaign, ad
 * group and creative are cut down by idInParentheses, and those ids fill the UTM fields and the
 * referrer string. The raw attribution fields are still appended unchanged after attribution=. A
 * failure, including one from a null argument, returns an empty AttributionData.
 */
package com.zentetro.unblockvpn.proxy.attribution;

import com.adjust.sdk.AdjustAttribution;
import com.zentetro.unblockvpn.proxy.tracking.AttributionData;

public class FacebookAttributionMapper {

  public static AttributionData fromFacebookAttribution(AdjustAttribution attribution) {
    try {
      String network = attribution.network == null ? "" : attribution.network;
      String campaign = attribution.campaign == null ? "" : attribution.campaign;
      // each id is the text inside the last pair of parentheses
      String campaignId = idInParentheses(campaign);
      String adgroup = attribution.adgroup == null ? "" : attribution.adgroup;
      String adgroupId = idInParentheses(adgroup);
      String creative = attribution.creative == null ? "" : attribution.creative;
      String creativeId = idInParentheses(creative);
      String gaid = attribution.adid == null ? "" : attribution.adid;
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
      String utmContent = creativeId;
      String utmSource = network;
      String utmMedium = adgroupId;
      String utmCampaign = campaignId;
      String utmCreative = creativeId;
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

      attributionData.setCnl(cnl);

      attributionData.setUtmSource(cnl);

      attributionData.setUtmCampaign(utmCampaign);

      attributionData.setUtmMedium(utmMedium);

      // Content carries the creative id, the same value as the creative id field, not the tracker
      // name as in the other mappers.
      attributionData.setUtmContent(creativeId);

      attributionData.setInfoSource(infoSource);

      attributionData.setReferrerUrl(referrerUrlFake);

      attributionData.setUtmCreativeId(creativeId);

      return attributionData;

    } catch (Throwable t) {
      t.printStackTrace();
      return new AttributionData();
    }
  }

  /**
   * Takes the text between the last ( and the last ). For Spring (123), start is 8 and end is 11,
   * giving 123. With no ), end is -1 and the result is empty. With no ( but a ), start is 0, so
   * abc) gives abc. Both )x( and () give an empty string.
   */
  private static String idInParentheses(String value) {
    int start = value.lastIndexOf("(") + 1;
    int end = value.lastIndexOf(")");
    return end >= start ? value.substring(start, end) : "";
  }

  /**
   * Lower-cases the network and matches substrings, so any name containing fb or face counts. A
   * null attribution or network gives false.
   */
  public static boolean isFacebookNetwork(AdjustAttribution adjustAttribution) {
    if (adjustAttribution == null) {
      return false;
    }

    String network = adjustAttribution.network == null ? "" : adjustAttribution.network;
    String lowerCase = network.toLowerCase();

    return (lowerCase.contains("facebook")
        || lowerCase.contains("fb")
        || lowerCase.contains("face"));
  }
}

/*
 * Callback contract for per-campaign events keyed by campaign id; a successful sync also passes
 * the synced model, and clicks and shows also carry an action id.
 */
package app.campaign.listeners;

import com.helpshift.campaigns.models.CampaignSyncModel;

public interface CampaignSyncListener {
    void onCampaignSynced(CampaignSyncModel syncModel, String campaignId);

    void onCampaignFailed(String campaignId);

    void onCampaignExpired(String campaignId);

    void onCampaignClicked(String campaignId, String actionId);

    void onCampaignRead(String campaignId);

    void onCampaignDismissed(String campaignId);

    void onCampaignShown(String campaignId, String actionId);
}

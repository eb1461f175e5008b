/*
 * Callback contract for a requested campaign sync and a chosen action id.
 */
package app.campaign.listeners;

import com.helpshift.campaigns.models.CampaignSyncModel;

public interface CampaignActionListener {
    void onSyncRequested(CampaignSyncModel cam);

    void onActionSelected(String actionId);
}

/*
 * Callback contract for a campaign item being opened and for cover, icon and image events
 * identified by URL.
 */
package app.campaign.listeners;

import com.helpshift.campaigns.models.b_2;

public interface CampaignViewCallback {
    void onCampaignOpened(b_2 campaignItem);

    void onCoverLoaded(String coverUrl);

    void onIconLoaded(String iconUrl);

    void onImageSaved(String url);

    void onImageCleared(String url);

    void onImageRequested(String url);
}

/*
 * Adapts the session interface to the campaign manager singleton: the user id comes from its user
 * store, while the token and refresh go through its session controller.
 */
package app.campaign.bridge;

import app.campaign.core.CampaignManager;
import app.registry.Session;

public class CampaignBridge implements Session {

    @Override
    public void refresh() {
        CampaignManager.getInstance().sessionController.refresh();
    }

    @Override
    public String getUserId() {
        return CampaignManager.getInstance().storage.userStore.getUserId();
    }

    @Override
    public String getAuthToken() {
        return CampaignManager.getInstance().sessionController.getSession().authToken;
    }
}

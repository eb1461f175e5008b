/*
 * Presents the controller's current campaign as a detail view. Text getters fetch the campaign on
 * every call and return an empty string, or 0 for the count, when it is null. Per-position getters
 * check the index against the campaign's action list h. Pause and resume notify each registered
 * item listener, while init does nothing. loadInbox starts the controller and adds this object as
 * a listener; unloadInbox stops it and removes that listener.
 */
package app.campaign.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.helpshift.R;
import com.helpshift.campaigns.models.ActionModel;
import com.helpshift.campaigns.models.b_2;
import com.helpshift.util.n;
import com.helpshift.util.o;

import app.campaign.controllers.InboxController;
import app.campaign.core.CampaignManager;
import app.campaign.listeners.InboxLifecycleListener;
import app.campaign.listeners.ItemChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InboxViewModel implements InboxLifecycleListener {

    private InboxController controller;
    private List<ItemChangeListener> itemListeners;

    public InboxViewModel(InboxController controller) {
        this.controller = controller;
        itemListeners = new ArrayList<>();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onPause() {
        for (ItemChangeListener listener : itemListeners) {
            listener.onItemsChanged();
        }
    }

    @Override
    public void onResume() {
        for (ItemChangeListener listener : itemListeners) {
            listener.onItemsChanged();
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice per event; remove drops one
     * occurrence.
     */
    public void addItemListener(ItemChangeListener listener) {
        itemListeners.add(listener);
    }

    public void removeItemListener(ItemChangeListener listener) {
        itemListeners.remove(listener);
    }

    public String getTitle() {
        return controller.getCampaign() != null ? controller.getCampaign().getTitle() : "";
    }

    public String getDescription() {
        return controller.getCampaign() != null ? controller.getCampaign().h() : "";
    }

    /**
     * Positions outside 0 to size minus 1 return an empty string instead of throwing. Example:
     * with 3 actions, position 3 or -1 both give "".
     */
    public String getTitleAt(int position) {
        if (controller.getCampaign() != null &&
                position >= 0 &&
                position < controller.getCampaign().h.size()) {
            return controller.getCampaign().h.get(position).title;
        }
        return "";
    }

    public String getHeaderTitle() {
        return (controller.getCampaign() != null) ? controller.getCampaign().r() : "";
    }

    public String getHeaderSubtitle() {
        return (controller.getCampaign() != null) ? controller.getCampaign().m() : "";
    }

    /**
     * Returns 0 both when there is no campaign and when its action list h is null.
     */
    public int getItemCount() {

        List<ActionModel> items = null;

        if (controller.getCampaign() != null) {
            items = controller.getCampaign().h;
        }

        if (items != null) {
            return items.size();
        }

        return 0;
    }

    /**
     * The map always holds the key bitmap. The default cover and the default key are used only
     * when a campaign exists and has a non-empty cover value; otherwise the bitmap can be null and
     * default is absent.
     */
    public HashMap<String, Object> getCoverImages() {

        HashMap<String, Object> images = new HashMap<>();

        b_2 inbox = controller.getCampaign();

        Bitmap coverBitmap = null;
        String coverImage = "";

        if (inbox != null) {
            coverBitmap = o.c(inbox.f, -1);
            coverImage = inbox.d;
        }

        // Cover could not be loaded: show the default one, drop the stale file and report it
        if (coverBitmap == null && inbox != null && !TextUtils.isEmpty(coverImage)) {

            coverBitmap = o.b(n.a().getResources(),
                    R.drawable.hs__cam_inbox_default_cover, -1);
            images.put("default", true);

            String coverImagePath = inbox.f;
            if (!TextUtils.isEmpty(coverImagePath)) {

                File f = new File(coverImagePath);
                if (f.exists()) {
                    f.delete();
                }
            }

            CampaignManager.getInstance().imageLoader.reportCoverMissing(coverImage, inbox.c());

        } else {

            CampaignManager.getInstance().imageLoader.reportImageLoaded(coverImage);
        }

        images.put("bitmap", coverBitmap);

        return images;
    }

    public String getFooterText() {
        return (controller.getCampaign() != null) ? controller.getCampaign().p() : "";
    }

    public void loadInbox() {
        controller.start();
        controller.addListener(this);
    }

    public void openItem(int position, Activity activity) {
        controller.openAction(position, activity);
    }

    /**
     * True only when a campaign exists and its s() result is true.
     */
    public boolean isEmptyState() {
        b_2 inbox = controller.getCampaign();
        return inbox != null && inbox.s();
    }

    /**
     * The controller refreshes only in the empty state, so a campaign with content is not reloaded
     * here.
     */
    public void refreshIfEmpty() {
        if (isEmptyState()) {
            controller.refresh();
        }
    }

    public void unloadInbox() {
        controller.stop();
        controller.removeListener(this);
    }

    /**
     * Uses the same bounds rule as getTitleAt, but reads the action's text color.
     */
    public String getTextColorAt(int position) {
        if (controller.getCampaign() != null &&
                position >= 0 &&
                position < controller.getCampaign().h.size()) {
            return controller.getCampaign().h.get(position).textColor;
        }
        return "";
    }
}

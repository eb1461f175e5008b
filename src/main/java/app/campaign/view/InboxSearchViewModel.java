/*
 * Adapts an inbox list controller for a searchable list view. Position getters fetch the campaign
 * from the controller on each call and fall back to an empty string, 0 or false when it is null.
 * Menu expand and collapse events and query text changes go first to each registered search
 * listener and then to the controller. The query, active and suppress flags are static, so every
 * instance shares them. startSearch starts the controller and registers this object as its
 * listener; clearSearch stops it and sets the listener to null.
 */
package app.campaign.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.p;

import app.campaign.controllers.InboxListController;
import app.campaign.core.CampaignManager;
import app.campaign.listeners.MenuSearchListener;
import app.campaign.listeners.ViewLifecycleListener;

import com.helpshift.R;
import com.helpshift.campaigns.models.b_2;
import com.helpshift.util.n;
import com.helpshift.util.o;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InboxSearchViewModel implements ViewLifecycleListener,
        SearchView.l,
        p.b_2,
        MenuItem.OnActionExpandListener {

    private final InboxListController controller;
    private List<MenuSearchListener> searchListeners;
    /**
     * Holds the last query that was actually searched; a text change skipped through suppression
     * does not update it.
     */
    private static String searchQuery;
    private static boolean searchActive;
    /**
     * When true, the next query text change is neither stored nor searched, and c() then clears
     * the flag, so it skips exactly one change.
     */
    private static boolean suppressSearch;

    public InboxSearchViewModel(InboxListController controller) {
        this.controller = controller;
        searchListeners = new ArrayList<>();
    }

    /**
     * Start, create, stop and item-change events all relay the same onItemsChanged call to each
     * search listener.
     */
    @Override
    public void onStart() {
        for (MenuSearchListener listener : searchListeners) {
            listener.onItemsChanged();
        }
    }

    @Override
    public void onCreate() {
        for (MenuSearchListener listener : searchListeners) {
            listener.onItemsChanged();
        }
    }

    @Override
    public void onStop() {
        for (MenuSearchListener listener : searchListeners) {
            listener.onItemsChanged();
        }
    }

    @Override
    public void onItemsChanged() {
        for (MenuSearchListener listener : searchListeners) {
            listener.onItemsChanged();
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives each event twice; remove
     * drops only its first occurrence.
     */
    public void addSearchListener(MenuSearchListener listener) {
        searchListeners.add(listener);
    }

    public void removeSearchListener(MenuSearchListener listener) {
        searchListeners.remove(listener);
    }

    public String getItemTitle(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null ? campaign.m() : "";
    }

    public String getItemName(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null ? campaign.getTitle() : "";
    }

    public String getItemId(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null ? campaign.c() : "";
    }

    public long getItemTimestamp(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null ? campaign.k() : 0;
    }

    public boolean isItemEnabled(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null && campaign.e();
    }

    public boolean isItemVisible(int position) {
        b_2 campaign = controller.getCampaign(position);
        return campaign != null && campaign.a();
    }

    public int getItemTotal() {
        return controller.getCount();
    }

    /**
     * The controller is told the campaign's c() value rather than the position; a null campaign
     * makes this a no-op.
     */
    public void setItemSelected(int position, boolean isSelected) {
        b_2 campaign = controller.getCampaign(position);
        if (campaign != null) {
            controller.setCampaignSelected(campaign.c(), isSelected);
        }
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchActive(boolean searchActive) {
        InboxSearchViewModel.searchActive = searchActive;
    }

    public void openItemAt(int position) {
        b_2 campaign = controller.getCampaign(position);
        if (campaign != null) {
            controller.openCampaign(campaign.c());
        }
    }

    public void startSearch() {
        controller.start();
        controller.setListener(this);
    }

    /**
     * The map always holds the key bitmap, with either the campaign icon or the default drawable;
     * the key default is added, set to true, only when the fallback is used.
     */
    public HashMap<String, Object> getItemImages(int position) {

        HashMap<String, Object> images = new HashMap<>();

        b_2 campaign = controller.getCampaign(position);

        Bitmap iconImage = null;
        String icon = "";

        if (campaign != null) {
            iconImage = o.c(campaign.g, -1);
            icon = campaign.e;
        }

        // Icon could not be loaded: show the default one, drop the stale file and report it
        if (iconImage == null) {

            images.put("default", true);

            iconImage = o.b(n.a().getResources(),
                    R.drawable.hs__cam_inbox_default_icon, -1);

            // A null campaign or an empty icon value still gets the default bitmap, but deletes
            // nothing and reports nothing.
            if (campaign != null && !TextUtils.isEmpty(icon)) {

                String iconImagePath = campaign.g;
                if (!TextUtils.isEmpty(iconImagePath)) {

                    File f = new File(iconImagePath);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                CampaignManager.getInstance().imageLoader.reportIconMissing(icon, campaign.c());
            }

        } else {

            // Reached only with a non-null campaign, because a null campaign leaves iconImage
            // null.
            CampaignManager.getInstance().imageLoader.reportImageLoaded(icon);
        }

        images.put("bitmap", iconImage);

        return images;
    }

    /**
     * Listeners hear the collapse before the controller does; returning true lets the menu item
     * collapse.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        for (MenuSearchListener listener : searchListeners) {
            listener.onSearchCollapsed();
        }
        controller.onSearchCollapsed();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        for (MenuSearchListener listener : searchListeners) {
            listener.onSearchExpanded();
        }
        controller.onSearchExpanded();
        return true;
    }

    @Override
    public boolean d(String query) {
        return false;
    }

    /**
     * Listeners are notified of every change, including a suppressed one. Example: after
     * setSuppressSearch(true), the text "ab" is skipped and clears the flag, then "abc" is stored
     * in searchQuery and searched.
     */
    @Override
    public boolean c(String newText) {

        for (MenuSearchListener listener : searchListeners) {
            listener.onQueryChanged();
        }

        // A suppressed change is skipped once
        if (suppressSearch) {
            suppressSearch = false;
        } else {
            searchQuery = newText;
            submitSearch(newText);
        }
        return true;
    }

    public void submitSearch(String newText) {
        controller.search(newText);
    }

    public void onSearchOpened() {
        controller.openSearch();
    }

    public void onSearchClosed() {
        controller.closeSearch();
    }

    /**
     * Reverses startSearch by stopping the controller and detaching this object.
     */
    public void clearSearch() {
        controller.stop();
        controller.setListener(null);
    }

    public void refreshItems() {
        controller.refresh();
    }

    public void setSuppressSearch(boolean searchSuppressed) {
        suppressSearch = searchSuppressed;
    }

    public boolean isSearchActive() {
        return searchActive;
    }
}

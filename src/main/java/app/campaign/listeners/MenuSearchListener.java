/*
 * Callback contract for search expand, collapse, query and item-change events.
 */
package app.campaign.listeners;

public interface MenuSearchListener {
    void onSearchCollapsed();

    void onSearchExpanded();

    void onItemsChanged();

    void onQueryChanged();
}

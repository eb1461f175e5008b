/*
 * Single-method callback telling a listener that the shown items changed.
 */
package app.campaign.listeners;

public interface ItemChangeListener {
    void onItemsChanged();
}

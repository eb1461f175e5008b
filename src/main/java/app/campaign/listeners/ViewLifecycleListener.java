/*
 * Callback contract for view create, start and stop, plus item changes.
 */
package app.campaign.listeners;

public interface ViewLifecycleListener {
    void onCreate();

    void onStart();

    void onStop();

    void onItemsChanged();
}

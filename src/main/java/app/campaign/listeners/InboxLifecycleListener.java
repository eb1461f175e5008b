/*
 * Callback contract for an inbox's init, resume and pause steps.
 */
package app.campaign.listeners;

public interface InboxLifecycleListener {
    void onInit();

    void onResume();

    void onPause();
}

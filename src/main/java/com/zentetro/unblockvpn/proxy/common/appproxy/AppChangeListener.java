/*
 * Callback the app-list adapter fires after a tap or select-all changes which apps are selected.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

public interface AppChangeListener {
    void onChanged();
}

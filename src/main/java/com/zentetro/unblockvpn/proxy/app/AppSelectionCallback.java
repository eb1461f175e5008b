/*
 * Callback that receives the AppInfo picked from an app list.
 */
package com.zentetro.unblockvpn.proxy.app;

import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;

/**
 * 在选中应用后被调用。
 */
public interface AppSelectionCallback {

    void onAppSelected(AppInfo appInfo);

}

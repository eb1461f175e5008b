package com.zentetro.unblockvpn.proxy.core.ui;

import android.view.View;

/**
 * Shows one of the three layouts of the reward-video button: 1 loading, 2 ready, 3 retry.
 */
public class VipButtonStateSwitcher {

    public static void switchState(View ready, View retry, View loading, int state) {
        ready.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        retry.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        loading.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}

package com.zentetro.unblockvpn.proxy.drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's item ids, as MainUiHelper.handleMenuAction handles them: 1 apps using the VPN,
 * 2 feedback, 3 rate us, 4 share, 5 FAQ, 6 about, 7 turn on notifications.
 */
public class DrawerMenu {

    /** Item 7 is listed only while the app's notifications are off. */
    public static List<Integer> buildItems(boolean hasNotifyPermission) {
        List<Integer> items = new ArrayList<>();
        for (int id = 1; id <= 6; id++) {
            items.add(id);
        }
        if (!hasNotifyPermission) {
            items.add(7);
        }
        return items;
    }
}

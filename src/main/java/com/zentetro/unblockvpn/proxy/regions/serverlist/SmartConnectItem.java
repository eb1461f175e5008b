/*
 * Renders the smart-connect row of the server list and selects an automatic group when it is
 * tapped. bind shows the row checked whenever the saved last-shown server is empty or "auto", the
 * same condition under which group headers stay unchecked. createAutoGroup pools every group's
 * normal servers into one group of type 2 with id "auto". onAutoClick passes that group to the
 * ServerSelectListener with an empty host.
 */
package com.zentetro.unblockvpn.proxy.regions.serverlist;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.binding.ServerSmartConnectItemBinding;
import com.xwray.groupie.viewbinding.BindableItem;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.regions.ServerSelectListener;
import com.github.shadowsocks.database.Profile;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmartConnectItem extends BindableItem<ServerSmartConnectItemBinding> {

    /**
     * Groups whose servers are pooled on tap; null is allowed and yields an empty pool.
     */
    private List<ServerGroup> serverGroups;
    private ServerSelectListener serverListener;

    public SmartConnectItem(List<ServerGroup> serverGroups, ServerSelectListener onServerListener) {

        this.serverGroups = serverGroups;
        this.serverListener = onServerListener;
    }

    @Override
    public void bind(@NonNull ServerSmartConnectItemBinding viewBinding, int position) {

        //click listener
        viewBinding.serverSmartContainer.setOnClickListener(view -> onAutoClick(view));
        //set ui
        viewBinding.serverItemStatusView.setImageResource(isAutoSelected() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
    }

    @Override
    protected ServerSmartConnectItemBinding initializeViewBinding(@NonNull View view) {
        return ServerSmartConnectItemBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_server_list_smart_connect_item;
    }

    private boolean isAutoSelected() {
        String preServerIso = VpnPrefs.getLastShowServer();
        return TextUtils.isEmpty(preServerIso) || "auto".equals(preServerIso);
    }

    @NotNull
    public static ServerGroup createAutoGroup(List<ServerGroup> serverGroups) {
        // The fixed iso code "AUTO" and group id "auto" mark this group, and the id matches the
        // value isAutoSelected checks for.
        ServerGroup smartConnection = new ServerGroup();
        smartConnection.isoCode = "AUTO";
        smartConnection.groupId = "auto";
        smartConnection.desc = BaseApplication.getInstance().getString(R.string.regions_smart_connect_fastest_server_str);
        smartConnection.serverItemType = 2;

        ArrayList<Profile> servers = new ArrayList<>();

        // A null list gives an empty server list rather than an error. Only each group's
        // getNormalServers result is added, so groups with 2 and 3 normal servers give 5.
        if (serverGroups != null) {
            for (ServerGroup serverGroup : serverGroups) {
                servers.addAll(serverGroup.getNormalServers());
            }
        }

        smartConnection.servers = servers;
        return smartConnection;
    }

    //on auto click
    private void onAutoClick(View view) {

        // Rebuilt on every tap from the current serverGroups list.
        ServerGroup serverItemGroup = createAutoGroup(serverGroups);
        serverListener.onServerSelected(serverItemGroup, "");
    }
}

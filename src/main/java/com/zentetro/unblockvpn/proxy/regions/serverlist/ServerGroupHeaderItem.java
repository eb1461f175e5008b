/*
 * Renders the expandable header row for one server group in a Groupie list, and turns a tap on it
 * into a smart-connect selection. The owning ExpandableGroup arrives through setExpandableGroup.
 * bind and onToggleClick both read its expanded state to rotate the arrow, hide the divider and
 * swap the background. Tapping the header body builds a new group with createSmartConnectGroup and
 * passes it to the ServerSelectListener with an empty host; the arrow only toggles expansion.
 */
package com.zentetro.unblockvpn.proxy.regions.serverlist;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.binding.ServerListHeaderBinding;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.viewbinding.BindableItem;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.regions.ServerSelectListener;

import org.jetbrains.annotations.NotNull;

public class ServerGroupHeaderItem extends BindableItem<ServerListHeaderBinding> implements ExpandableItem {

    private ServerGroup serverGroup;
    /**
     * Set through setExpandableGroup by the owning group; bind and onToggleClick use it without a
     * null check.
     */
    private ExpandableGroup toggleListener;
    private ServerSelectListener serverListener;

    public ServerGroupHeaderItem(ServerGroup serverGroup, ServerSelectListener onServerListener) {
        this.serverGroup = serverGroup;
        this.serverListener = onServerListener;
    }

    @Override
    public void bind(@NonNull ServerListHeaderBinding viewBinding, int position) {

        //click listener
        viewBinding.expandButton.setOnClickListener(view -> onToggleClick(viewBinding, view));
        viewBinding.headerContainer.setOnClickListener(view -> onGroupClick(view));
        // Expanded means the arrow at 0 degrees, no divider and the top-item background. Collapsed
        // turns the arrow to -90, shows the divider and uses the standalone background.
        viewBinding.expandButton.setRotation(toggleListener.isExpanded() ? 0 : -90);
        viewBinding.divider.setVisibility(toggleListener.isExpanded() ? View.GONE : View.VISIBLE);
        if (toggleListener.isExpanded())
            viewBinding.headerContainer.setBackgroundResource(R.drawable.bg_region_top_item);
        else
            viewBinding.headerContainer.setBackgroundResource(R.drawable.bg_proxy_mode);
        //set ui
        ServerHelper.setFlagImage(viewBinding.flag, serverGroup.isoCode);
        viewBinding.countryName.setText(serverGroup.desc);
        // Checkmark only when isCurrentGroup matches this group's id.
        viewBinding.statusView.setImageResource(isCurrentGroup() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
    }

    private boolean isCurrentGroup() {

        // An empty or "auto" saved value is the state SmartConnectItem shows as checked, so no
        // group header is checked then. Otherwise the saved value must equal groupId exactly.
        String preServerIso = VpnPrefs.getLastShowServer();

        if (TextUtils.isEmpty(preServerIso) || "auto".equals(preServerIso))
            return false;

        return TextUtils.equals(preServerIso, serverGroup.groupId);
    }

    @Override
    protected ServerListHeaderBinding initializeViewBinding(@NonNull View view) {
        return ServerListHeaderBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_server_list_header;
    }

    //smart connection
    @NotNull
    public static ServerGroup createSmartConnectGroup(ServerGroup targetServerGroup) {
        // Builds a new group that keeps the target's iso code and id, appends the localized
        // smart-connect label to its description and is marked type 1.
        ServerGroup smartConnection = new ServerGroup();
        smartConnection.isoCode = targetServerGroup.isoCode;
        smartConnection.groupId = targetServerGroup.groupId;
        smartConnection.desc = targetServerGroup.desc
                + " - " + BaseApplication.getInstance().getString(R.string.regions_group_smart_connect_str);
        smartConnection.serverItemType = 1;
        // Takes the target's normal servers. If there are none it falls back to the VIP servers,
        // so a group with 0 normal and 3 VIP servers yields those 3.
        smartConnection.servers = targetServerGroup.getNormalServers();

        if (smartConnection.servers.size() == 0)
            smartConnection.servers = targetServerGroup.getVipServers();

        return smartConnection;
    }

    //on group toggle
    private void onToggleClick(ServerListHeaderBinding viewBinding, View view) {

        // The group flips its state first, so the styling below reads the new value. The styling
        // repeats bind's logic instead of rebinding the row.
        toggleListener.onToggleExpanded();
        viewBinding.expandButton.setRotation(toggleListener.isExpanded() ? 0 : -90);
        viewBinding.divider.setVisibility(toggleListener.isExpanded() ? View.GONE : View.VISIBLE);
        if (toggleListener.isExpanded())
            viewBinding.headerContainer.setBackgroundResource(R.drawable.bg_region_top_item);
        else
            viewBinding.headerContainer.setBackgroundResource(R.drawable.bg_proxy_mode);
    }

    //on group click
    private void onGroupClick(View view) {

        // An empty host is passed here, whereas ServerItem passes the chosen server's host.
        ServerGroup smartConnect = ServerGroupHeaderItem.createSmartConnectGroup(serverGroup);
        serverListener.onServerSelected(smartConnect, "");
    }

    @Override
    public void setExpandableGroup(@NonNull ExpandableGroup onToggleListener) {
        toggleListener = onToggleListener;
    }
}

/*
 * Renders one server row inside a group and selects exactly that server when tapped. bind styles
 * the row by its bottom position and VIP flag, then sets a signal icon. It uses a cached
 * ServerSelector score when that score is above the threshold. Otherwise, unless the VPN is
 * idle-disconnected, it starts a connection test whose result is cached back. The signal view is
 * tagged with the bound position so updateSignal drops results for a view rebound to another row.
 */
package com.zentetro.unblockvpn.proxy.regions.serverlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ui.binding.ServerListItemBinding;
import com.lzh.easythread.AsyncCallback;
import com.xwray.groupie.viewbinding.BindableItem;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.vpn2.VpnStateChecker;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.regions.ServerSelectListener;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.g;
import com.github.shadowsocks.latency.ServerSelector;
import com.github.shadowsocks.latency.connection.ConnectionTester;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ServerItem extends BindableItem<ServerListItemBinding> {

    /**
     * Cached scores above this value are used as they stand; scores at or below it lead to a fresh
     * test.
     */
    private static final int PING_THRESHOLD = 500;
    private ServerGroup serverGroup;
    private Profile server;
    private ServerSelectListener serverListener;
    /**
     * True for the last row of a group, which gets the bottom background and a visible divider.
     */
    private boolean bottom = false;
    /**
     * Per-item guard so repeated binds do not start a second test while one is running; both
     * callbacks reset it.
     */
    private boolean isPinging = false;

    public ServerItem(ServerGroup serverGroup, Profile server, boolean isBottom, ServerSelectListener onServerListener) {
        this.serverGroup = serverGroup;
        this.server = server;
        this.serverListener = onServerListener;
        this.bottom = isBottom;
    }

    @Override
    public void bind(@NonNull ServerListItemBinding viewBinding, int position) {

        if (bottom) {
            viewBinding.itemContainer.setBackgroundResource(R.drawable.bg_region_bottom_item);
            viewBinding.divider.setVisibility(View.VISIBLE);
        } else {
            viewBinding.itemContainer.setBackgroundResource(R.drawable.bg_region_item);
            viewBinding.divider.setVisibility(View.GONE);
        }

        if (server.isVip()) {
            //set ui
            viewBinding.flag.setImageResource(R.mipmap.ic_vip);
            viewBinding.statusView.setImageResource(R.mipmap.ic_server_lock);
        } else {
            //set ui
            ServerHelper.setFlagImage(viewBinding.flag, serverGroup.isoCode);
            viewBinding.statusView.setImageResource(isCurrentServer() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        }

        //set ui
        viewBinding.countryName.setText(server.getName());

        //click listener
        viewBinding.itemContainer.setOnClickListener(view -> onItemClick(view));

        //ping
        viewBinding.signalView.setImageResource(R.drawable.ic_signal_loading);
        // Tagging with the position lets updateSignal ignore results that arrive after this view
        // was rebound.
        viewBinding.signalView.setTag(position);
        String address = server.getFormattedAddress();
        long latency = ServerSelector.getScore(address);
        // For example, a cached 620 goes straight to updateSignal, while 300 falls through to the
        // idle check and possibly a test.
        if (latency > PING_THRESHOLD) {
            updateSignal(viewBinding.signalView, position, latency);
        } else {
            // While idle-disconnected no test runs, and the row is given score 0.
            if (VpnStateChecker.isIdleDisconnected()) {
                updateSignal(viewBinding.signalView, position, 0);
            } else {
                // Returning here leaves the loading icon in place until the running test calls
                // back.
                if (isPinging)
                    return;

                isPinging = true;
                g.c().a(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return ConnectionTester.testMultipleConnections(BaseApplication.getInstance(), server);
                    }
                }, new AsyncCallback<Long>() {
                    @Override
                    public void onSuccess(Long latency) {
                        isPinging = false;
                        updateSignal(viewBinding.signalView, position, latency);
                        // Cached by address, so later binds of rows with this address can skip
                        // testing if the score is above the threshold.
                        ServerSelector.putScore(address, latency);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        isPinging = false;
                        updateSignal(viewBinding.signalView, position, 0);
                    }
                });
            }
        }
    }

    @Override
    protected ServerListItemBinding initializeViewBinding(@NonNull View view) {
        return ServerListItemBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_server_list_item;
    }

    private boolean isCurrentServer() {

        String preServerHost = VpnPrefs.getLastShowHost();

        if (TextUtils.isEmpty(preServerHost) || "auto".equals(preServerHost))
            return false;

        // Compares by host. An empty or "auto" saved host, the smart-connect state, checks no
        // server row.
        return TextUtils.equals(preServerHost, server.getHost());
    }

    //on server click
    private void onItemClick(View view) {

        // One-server group of type 0 that keeps the parent's iso code and id, with a description
        // like "<group desc> - <server name>".
        ServerGroup serverItemGroup = new ServerGroup();
        serverItemGroup.isoCode = serverGroup.isoCode;
        serverItemGroup.groupId = serverGroup.groupId;
        serverItemGroup.desc = serverGroup.desc + " - " + server.getName();
        serverItemGroup.serverItemType = 0;
        ArrayList<Profile> list = new ArrayList<>();
        list.add(server);
        serverItemGroup.servers = list;
        serverListener.onServerSelected(serverItemGroup, server.getHost());
    }

    public void updateSignal(@NonNull ImageView serverItemSignalView, int position, long score) {
        // Drops the update when the tag no longer equals the position, for example a result for
        // row 3 arriving after the view was rebound to row 7.
        if (((Integer) serverItemSignalView.getTag()).intValue() != position) return;
        serverItemSignalView.setImageResource(R.drawable.ic_signal_4);
    }
}

/*
 * Static lookups over the server list returned by ServerListManager.getServerResponse(false). They
 * find the group that holds a host, build the group the user last chose, and build groups whose
 * server list holds the profiles of every group with the chosen group's profiles first.
 * getSelectedGroup can reset the stored region in VpnPrefs. getGroupPrioritizingHost reorders the
 * matched group's servers in place on the response's group object. setFlagImage maps an ISO code
 * to a mipmap icon.
 */
package com.zentetro.unblockvpn.proxy.regions;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.cloudconfig.ServerListManager;
import com.zentetro.unblockvpn.proxy.regions.serverlist.SmartConnectItem;
import com.github.shadowsocks.database.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServerHelper {

    public static final String TAG = "ServerHelper";

    /**
     * break only leaves the inner loop, so scanning goes on, and a host found in several groups
     * yields the last group that holds it. Returns null when no group matches or the list is null.
     * host must not be null.
     */
    public static ServerGroup findGroupByHost(String host) {
        List<ServerGroup> serverGroups = ServerListManager.getServerResponse(false).serverList;
        ServerGroup group = null;

        if (serverGroups != null) {
            for (ServerGroup g : serverGroups) {
                for (Profile p : g.servers) {
                    if (host.equals(p.getHost())) {
                        group = g;
                        break;
                    }
                }
            }
        }
        return group;
    }

    /**
     * Same scan as findGroupByHost; returns "" instead of null when no group holds the host.
     */
    public static String getGroupIdByHost(String host) {
        List<ServerGroup> serverGroups = ServerListManager.getServerResponse(false).serverList;
        String groupId = "";
        if (serverGroups != null) {
            for (ServerGroup g : serverGroups) {
                for (Profile p : g.servers) {
                    if (host.equals(p.getHost())) {
                        groupId = g.groupId;
                        break;
                    }
                }
            }
        }
        return groupId;
    }

    /**
     * An empty or "auto" region returns SmartConnectItem's auto group. Otherwise the result copies
     * the matching group's metadata and lists its servers first, then every other group's servers
     * in list order. With groups A[a1,a2], B[b1], C[c1] and region B, the servers are
     * [b1,a1,a2,c1].
     */
    @NonNull
    public static ServerGroup getSelectedGroup() {
        String region = VpnPrefs.getLastShowServer();
        ServerListResponse response = ServerListManager.getServerResponse(false);
        if (TextUtils.isEmpty(region) || "auto".equals(region)) {
            return SmartConnectItem.createAutoGroup(response.serverList);
        } else {
            ArrayList<Profile> lsProfile = new ArrayList<>();
            ServerGroup selectedGroup = new ServerGroup();
            if (response.serverList != null) {
                for (ServerGroup g : response.serverList) {
                    if (g.groupId.equals(region)) {
                        selectedGroup.groupId = g.groupId;
                        selectedGroup.desc = g.desc;
                        selectedGroup.serverItemType = g.serverItemType;
                        selectedGroup.isoCode = g.isoCode;
                        selectedGroup.normalShowCount = g.normalShowCount;
                        lsProfile.addAll(0, g.servers);
                    } else {
                        lsProfile.addAll(g.servers);
                    }
                }
            }

            // the stored region no longer exists, fall back to smart connect
            if (TextUtils.isEmpty(selectedGroup.desc)) {
                // Even in this case, servers holds every profile of all groups in list order.
                // Resetting the pref sends later calls straight to the auto branch. A matched
                // group with an empty desc also lands here.
                selectedGroup.groupId = "auto";
                selectedGroup.isoCode = "AUTO";
                selectedGroup.desc = "Smart Connect";
                VpnPrefs.setLastShowServer("auto");
            }

            selectedGroup.servers = lsProfile;
            return selectedGroup;
        }
    }

    /**
     * Same ordering as getSelectedGroup but with no auto branch or fallback. The given groupId is
     * kept even when nothing matches, and desc and the other metadata then stay at their defaults.
     */
    public static ServerGroup getGroupWithProfiles(String groupId) {
        ServerListResponse response = ServerListManager.getServerResponse(false);

        ServerGroup selectedGroup = new ServerGroup();
        selectedGroup.groupId = groupId;

        ArrayList<Profile> lsProfile = new ArrayList<>();
        if (response.serverList != null) for (ServerGroup g : response.serverList) {
            if (g.groupId.equals(groupId)) {
                selectedGroup.desc = g.desc;
                selectedGroup.serverItemType = g.serverItemType;
                selectedGroup.isoCode = g.isoCode;
                selectedGroup.normalShowCount = g.normalShowCount;
                lsProfile.addAll(0, g.servers);
            } else {
                lsProfile.addAll(g.servers);
            }
        }

        selectedGroup.servers = lsProfile;

        return selectedGroup;
    }

    /**
     * Inside the matched group, each profile whose host equals host is inserted at index 0, so
     * several matches end up in reverse order. Servers [x,h,y] with host h become [h,x,y], and
     * that list is placed ahead of the other groups' profiles.
     */
    public static ServerGroup getGroupPrioritizingHost(String groupId, String host) {
        ServerListResponse response = ServerListManager.getServerResponse(false);

        ServerGroup selectedGroup = new ServerGroup();
        selectedGroup.groupId = groupId;

        ArrayList<Profile> lsProfile = new ArrayList<>();
        if (response.serverList != null) for (ServerGroup g : response.serverList) {
            if (g.groupId.equals(groupId)) {
                selectedGroup.desc = g.desc;
                selectedGroup.serverItemType = g.serverItemType;
                selectedGroup.isoCode = g.isoCode;
                selectedGroup.normalShowCount = g.normalShowCount;

                List<Profile> lsProfileOfGroup = new ArrayList<>();
                for (Profile server : g.servers) {
                    if (server.getHost().equals(host)) {
                        lsProfileOfGroup.add(0, server);
                    } else {
                        lsProfileOfGroup.add(server);
                    }
                }
                // Writes the new order back into g.servers, so that group in the response keeps it
                // after this call.
                g.servers.clear();
                g.servers.addAll(lsProfileOfGroup);
                lsProfile.addAll(0, g.servers);
            } else {
                lsProfile.addAll(g.servers);
            }
        }

        selectedGroup.servers = lsProfile;

        return selectedGroup;
    }

    /**
     * Looks up a mipmap named after the lower-cased ISO code, so "US" becomes "us". "auto" in any
     * case maps to the smart-connect icon, and a name with no resource (id 0) falls back to
     * iso_default. A null view or an empty code leaves the image unchanged.
     */
    public static void setFlagImage(ImageView img, String isoCode) {
        if (img == null || TextUtils.isEmpty(isoCode)) {
            return;
        }
        String lowIso = isoCode.toLowerCase(Locale.ROOT);
        int resId = img.getResources().getIdentifier(lowIso, "mipmap", img.getContext().getPackageName());
        if(TextUtils.equals(isoCode.toLowerCase(), "auto")) {
            resId = R.mipmap.ic_smart_connect;
        }
        if (resId == 0) {
            resId = R.mipmap.iso_default;
        }
        img.setImageResource(resId);
    }
}

/*
 * Models one server group from the server list JSON and splits its Profile list into non-VIP and
 * VIP lists for display. getNormalServers and getVipServers sort the shared servers list in place
 * and stamp the group's isoCode and groupId on each Profile. The show-list methods then trim those
 * results using the show counts and ServerSelector latency scores. serverItemType is set outside
 * the JSON mapping; it picks the label and decides how isAllVip judges the group.
 */
package com.zentetro.unblockvpn.proxy.common.regions.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.latency.ServerSelector;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Contains info about server and server list
 */
public class ServerGroup implements Parcelable {
    
    @SerializedName("iso_code")
    public String isoCode;
    
    @SerializedName("group_id")
    public String groupId;
    
    @SerializedName("desc")
    public String desc;
    
    /**
     * Upper bound on what getNormalShowList returns, except when there is exactly one non-VIP
     * server, which is returned alone whatever this value.
     */
    @SerializedName("normal_show_cnt")
    public int    normalShowCount;
    
    @SerializedName("vip_show_cnt")
    public int    vipShowCount;
    
    @SerializedName("servers")
    public ArrayList<Profile> servers;
    
    @Expose
    public long score;
    
    //server item type
    public class ServerItemType {
        /**
         * Values for serverItemType; getServerItemTypeLabel maps any other value to the all-smart
         * label.
         */
        public static final int                        SINGLE_SERVER  = 0;
        public static final int                        GROUP_SMART    = 1;
        public static final int                        ALL_SMART      = 2;
    }
    
    public ServerGroup() {
    }
    
    //normal server,is not vip server
    @Nonnull
    public ArrayList<Profile> getNormalServers() {
        ArrayList<Profile> normalServers = new ArrayList<>();
        if (servers == null) return normalServers;
        // Sorts the group's own list in place by Profile's natural order, so the servers field is
        // reordered for every later reader and both filtered lists follow that order.
        Collections.sort(servers);
        for (Profile server : servers) {
            //Copy the group's country and group id onto each server
            server.setIsoCode(isoCode);
            server.setGroupId(groupId);
            if (!server.isVip()) {
                normalServers.add(server);
            }
        }
        return normalServers;
    }
    
    //vip server
    @Nonnull
    public ArrayList<Profile> getVipServers() {
        ArrayList<Profile> vipServers = new ArrayList<>();
        if (servers == null) return vipServers;
        
        Collections.sort(servers);
        for (Profile server : servers) {
            //Copy the group's country and group id onto each server
            server.setIsoCode(isoCode);
            server.setGroupId(groupId);
            if (server.isVip()) {
                vipServers.add(server);
            }
        }
        return vipServers;
    }
    
    @Nonnull
    public List<Profile> getNormalShowList() {
        List<Profile> normalList = getNormalServers();
        // A lone non-VIP server is returned as is, even with a zero score or a normalShowCount of
        // 0.
        if (normalList.size() == 1) return normalList;
        //Prefer servers whose address has a positive latency score (ServerSelector)
        List<Profile> usefullList = new ArrayList<>();
        for (Profile p : normalList) {
            // Walks the sorted list and stops once normalShowCount positive-score servers are
            // found; e.g. scores 0,7,0,4,9 with a count of 2 yield the second and fourth servers.
            if (usefullList.size() >= normalShowCount) break;
            if (ServerSelector.getScore(p.getFormattedAddress()) > 0) {
                usefullList.add(p);
            }
        }
        // With no positive score, the fallback returns the first normalShowCount entries as a
        // subList view of the freshly built list, or the whole list if it is shorter; an empty
        // group yields an empty list.
        if (usefullList.size() > 0) return usefullList;
        //没有可用服务器，显示前n个
        return normalList.size() > normalShowCount ? normalList.subList(0, normalShowCount) : normalList;
    }
    
    @Nonnull
    public List<Profile> getVipShowList() {
        List<Profile> vipList = getVipServers();
        // Same steps as getNormalShowList, applied to VIP servers with vipShowCount as the cap.
        if (vipList.size() == 1) return vipList;
        //Prefer servers whose address has a positive latency score (ServerSelector)
        List<Profile> usefullList = new ArrayList<>();
        for (Profile p : vipList) {
            if (usefullList.size() >= vipShowCount) break;
            if (ServerSelector.getScore(p.getFormattedAddress()) > 0) {
                usefullList.add(p);
            }
        }
        if (usefullList.size() > 0) return usefullList;
        //没有可用服务器，显示前n个
        return vipList.size() > vipShowCount ? vipList.subList(0, vipShowCount) : vipList;
    }
    
    //Get the name of the server type
    public String getServerItemTypeLabel() {
        switch (serverItemType) {
            case ServerItemType.SINGLE_SERVER:
                return "single-server";
            case ServerItemType.GROUP_SMART:
                return "group-smart";
            case ServerItemType.ALL_SMART:
            default:
                return "all-smart";
        }
    }
    
    public boolean isAllVip() {
        if (servers == null) return false;
        // For the smart types every profile must be VIP, so an empty servers list counts as all
        // VIP, while a null list has already returned false.
        if (serverItemType == ServerItemType.ALL_SMART || serverItemType == ServerItemType.GROUP_SMART) {
            for (Profile profile : servers) {
                if (!profile.isVip()) return false;
            }
            return true;
        } else if (serverItemType == ServerItemType.SINGLE_SERVER && servers.size() == 1) {
            // A single-server item counts as VIP only when it holds exactly one profile and that
            // profile is VIP; any other size or type gives false.
            return servers.get(0).isVip();
        }
        return false;
    }
    
    @Override
    public String toString() {
        return "ServerGroup{" +
                "isoCode='" + isoCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", desc='" + desc + '\'' +
                ", normalShowCount=" + normalShowCount +
                ", vipShowCount=" + vipShowCount +
                ", servers=" + servers +
                ", score=" + score +
                ", serverItemType=" + serverItemType +
                '}';
    }
    
    //----------------------------------------------- Parcelable implements ---------------------------------------------------
    public int serverItemType;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match the Parcel
        // constructor's read order; a new field goes in the same spot in both.
        dest.writeString(this.isoCode);
        dest.writeString(this.groupId);
        dest.writeString(this.desc);
        dest.writeInt(this.normalShowCount);
        dest.writeInt(this.vipShowCount);
        // writeTypedList writes a null marker for a null servers list, which createTypedArrayList
        // reads back as null.
        dest.writeTypedList(this.servers);
        dest.writeLong(this.score);
        dest.writeInt(this.serverItemType);
    }
    
    protected ServerGroup(Parcel in) {
        this.isoCode = in.readString();
        this.groupId = in.readString();
        this.desc = in.readString();
        this.normalShowCount = in.readInt();
        this.vipShowCount = in.readInt();
        this.servers = in.createTypedArrayList(Profile.CREATOR);
        this.score = in.readLong();
        this.serverItemType = in.readInt();
    }
    
    public static final Parcelable.Creator<ServerGroup> CREATOR = new Parcelable.Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel source) {
            return new ServerGroup(source);
        }
        
        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };
}

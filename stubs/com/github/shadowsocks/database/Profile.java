// Stand-in for the shadowsocks VPN engine's server profile: the server list's JSON entry plus the
// values set locally (region, group, score, per-app proxy); the stand-in tunnels nothing.
package com.github.shadowsocks.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Profile implements Parcelable, Comparable<Profile> {
    @SerializedName("name")
    private String name;
    @SerializedName("host")
    private String host;
    @SerializedName("remote_port")
    private int remotePort;
    @SerializedName("password")
    private String password;
    @SerializedName("method")
    private String method;
    @SerializedName("mode")
    private String mode;
    @SerializedName("weight")
    private int weight;
    @SerializedName("vip")
    private boolean vip;
    @SerializedName("gip")
    private String gip;

    private transient String isoCode;
    private transient String groupId;
    private transient long score;
    private transient boolean proxyApps;
    private transient boolean bypass;
    private transient String individual;

    public Profile() {
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getPassword() {
        return password;
    }

    public String getMethod() {
        return method;
    }

    public String getMode() {
        return mode;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isVip() {
        return vip;
    }

    public String getGip() {
        return gip;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setProxyApps(boolean proxyApps) {
        this.proxyApps = proxyApps;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }

    /** host:port, the key the latency scores are stored under. */
    public String getFormattedAddress() {
        return host + ":" + remotePort;
    }

    /** Higher score first. */
    @Override
    public int compareTo(Profile other) {
        return Long.compare(other.score, score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(host);
        dest.writeInt(remotePort);
        dest.writeString(password);
        dest.writeString(method);
        dest.writeString(mode);
        dest.writeInt(weight);
        dest.writeInt(vip ? 1 : 0);
        dest.writeString(gip);
        dest.writeString(isoCode);
        dest.writeString(groupId);
        dest.writeLong(score);
        dest.writeInt(proxyApps ? 1 : 0);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeString(individual);
    }

    protected Profile(Parcel in) {
        name = in.readString();
        host = in.readString();
        remotePort = in.readInt();
        password = in.readString();
        method = in.readString();
        mode = in.readString();
        weight = in.readInt();
        vip = in.readInt() == 1;
        gip = in.readString();
        isoCode = in.readString();
        groupId = in.readString();
        score = in.readLong();
        proxyApps = in.readInt() == 1;
        bypass = in.readInt() == 1;
        individual = in.readString();
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public String toString() {
        return "Profile{" + name + ", " + getFormattedAddress() + ", iso=" + isoCode + ", group=" + groupId
                + ", score=" + score + ", weight=" + weight + ", vip=" + vip + "}";
    }
}

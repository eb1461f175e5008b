/*
 * Mutable holder for one share target. ShareHelper.loadChannels fills the name, share channel,
 * report channel, text and optional icon from resources. resolveChannels later adds the matched
 * app's icon, label and ResolveInfo to the same object.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareChannel {
    private Drawable icon;
    private boolean available;
    private String label;
    /**
     * Read from the third resource field and narrowed to a byte, so values outside -128..127 wrap
     * around.
     */
    private byte reportChannel;
    private ResolveInfo resolveInfo;
    private String shareChannel;
    /**
     * Doubles as the match key. resolveChannels checks whether a resolved activity name contains
     * it, and shareItem compares it against fixed keywords and package names to pick a share path.
     */
    private String channelName;
    private String text;

    public Drawable getIcon() {
        return icon;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getLabel() {
        return label;
    }

    public byte getReportChannel() {
        return reportChannel;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public String getText() {
        return text;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setChannelName(String name) {
        this.channelName = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReportChannel(byte channel) {
        this.reportChannel = channel;
    }

    public void setResolveInfo(ResolveInfo info) {
        this.resolveInfo = info;
    }

    public void setShareChannel(String channel) {
        this.shareChannel = channel;
    }

    public void setText(String text) {
        this.text = text;
    }
}

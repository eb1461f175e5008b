/*
 * Stores one web app entry through LitePal: its name, icon bytes, start URL, category, whether it
 * is on home, its home-grid index, how often it was opened, which source it belongs to, and when
 * it was added. Because update ignores fields holding default values, callers use setToDefault to
 * save false or 0.
 */
package com.zentetro.unblockvpn.proxy.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Each field becomes a column of the LitePal table, and the web-app adapter reads and saves
 * entries through this model.
 */
public class WebAppInfo extends LitePalSupport {
    private long id;
    private String appName;
    /**
     * Raw icon bytes; the grid uses them only when at least 100 bytes are present or when there is
     * no web home.
     */
    private byte[] appIcon;
    private String webHome;
    private boolean isHome;
    private String appType;
    /**
     * Index in the home grid, rewritten by the adapter whenever entries are added, moved or
     * removed.
     */
    private int homePosition;
    private int openCount = 0;
    /**
     * The value 1 makes a home removal delete the entry; any other value only unmarks it as home.
     */
    private int appBelong = 0;
    private long addTime = 0;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getAppBelong() {
        return appBelong;
    }

    public void setAppBelong(int appBelong) {
        this.appBelong = appBelong;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    public long getId() {
        return id;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public String getWebHome() {
        return webHome;
    }

    public void setWebHome(String webHome) {
        this.webHome = webHome;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setHome(boolean home) {
        isHome = home;
    }
}

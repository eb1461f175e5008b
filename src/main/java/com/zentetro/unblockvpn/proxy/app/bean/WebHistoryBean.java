/*
 * Stores one visited web address as a LitePal record.
 */
package com.zentetro.unblockvpn.proxy.app.bean;

import org.litepal.crud.LitePalSupport;

public class WebHistoryBean extends LitePalSupport{
    private String webHome;

    public String getWebHome() {
        return webHome;
    }

    public void setWebHome(String webHome) {
        this.webHome = webHome;
    }
}

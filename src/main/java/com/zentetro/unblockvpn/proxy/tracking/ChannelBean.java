/*
 * Gson-mapped wrapper around one channel string, read from and written to the JSON key cnl.
 */
package com.zentetro.unblockvpn.proxy.tracking;

import com.google.gson.annotations.SerializedName;

public class ChannelBean {
  @SerializedName("cnl")
  private String cnl;

  public String getCnl() {
    return cnl;
  }

  public void setCnl(String cnl) {
    this.cnl = cnl;
  }
}

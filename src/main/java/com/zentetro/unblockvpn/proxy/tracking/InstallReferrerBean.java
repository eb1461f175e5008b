/*
 * Request parameter object that adds cost, referrer, info source and a first-install flag to what
 * RequestParams carries. Gson writes these fields under the snake_case names given in their
 * annotations.
 */
package com.zentetro.unblockvpn.proxy.tracking;

import com.zentetro.unblockvpn.proxy.request.RequestParams;
import com.google.gson.annotations.SerializedName;

public class InstallReferrerBean extends RequestParams {
  @SerializedName("cpi_cost")
  public String cpiCost;

  @SerializedName("referrer")
  public String referrer;

  @SerializedName("info_source")
  public String infoSource;

  @SerializedName("is_first_install")
  public boolean firstInstall;
}

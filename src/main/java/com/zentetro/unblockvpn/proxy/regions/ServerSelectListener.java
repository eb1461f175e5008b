/*
 * Callback for a picked server, given as its group plus a host string.
 */
package com.zentetro.unblockvpn.proxy.regions;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;

public interface ServerSelectListener {
  void onServerSelected(ServerGroup group, String host);
}

/*
 * Callback that reports a chosen Profile paired with a ServerGroup.
 */
package com.zentetro.unblockvpn.proxy.regions;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.github.shadowsocks.database.Profile;

public interface ProfileSelectListener {
  void onProfileSelected(ServerGroup group, Profile profile);
}

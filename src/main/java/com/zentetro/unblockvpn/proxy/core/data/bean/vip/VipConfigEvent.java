package com.zentetro.unblockvpn.proxy.core.data.bean.vip;

/**
 * Posted when the VIP values of AppConfigManager change.
 */
public class VipConfigEvent {
}

package com.zentetro.unblockvpn.proxy.constant;

/**
 * Keys of the one-time guides (flags in data.prefs.SpHelper).
 */
public class AdPlacement {
    /** Set once the private-browser entry of the home app strip has been tapped. */
    public static final String PRIVATE_GUIDE = "once_show_private_guide";
}

/*
 * Produces the link that goes into the share text. The result is always the store details URL for
 * this app's package, whatever channel or campaign is passed.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareLinkBuilder {
    private static final boolean ENABLED = true;
    public static String DOMAIN = "links.share.example";

    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";

    @NonNull
    public static String buildShareLink(@NonNull Context context, @NonNull String channel) {
        // Delegates with no campaign, which gives the same URL as buildChannelLink.
        return buildChannelLink(context, channel, null);
    }

    @NonNull
    public static String buildChannelLink(@NonNull Context context, @NonNull String channel, @Nullable String utmCampaign) {
        final String campaign = channel + (TextUtils.isEmpty(utmCampaign) ? "" : ("_" + utmCampaign));
        try {
            // The try and the catch return the same URL, built from the package name alone.
            return PLAY_STORE_URL_PREFIX + context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return PLAY_STORE_URL_PREFIX + context.getPackageName();
        }
    }
}

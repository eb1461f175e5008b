/*
 * Shows a server group's flag image and name on views, looking the flag up as a mipmap resource by
 * its ISO code and falling back to fixed icons. Null views are skipped rather than rejected.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.R;

public class RegionViewBinder {
    /**
     * The context is only checked for null; the text comes straight from the name argument.
     */
    private static void setNameText(@Nullable TextView nameView, Context context, String name) {
        if (context != null && nameView != null) {
            nameView.setText(name);
        }
    }

    /**
     * server is read without a null check; either view may be null.
     */
    public static void bindServerGroup(@Nullable TextView nameView, @Nullable ImageView flagView, Context context, ServerGroup server) {
        setFlagIcon(flagView, server.isoCode);
        setNameText(nameView, context, server.desc);
    }

    private static void setFlagIcon(ImageView imageView, String flagName) {
        if (imageView != null && !TextUtils.isEmpty(flagName)) {
            // getIdentifier returns 0 when no mipmap has that lowercased name, e.g. "US" looks for
            // "us".
            int resourceId = imageView.getResources().getIdentifier(flagName.toLowerCase(Locale.ROOT), "mipmap", imageView.getContext().getPackageName());
            // "auto" in any case maps to the smart-connect icon, even when a mipmap named auto
            // exists.
            if (TextUtils.equals(flagName.toLowerCase(), "auto")) {
                resourceId = R.mipmap.ic_smart_connect;
            }
            if (resourceId == 0) {
                resourceId = R.mipmap.iso_default;
            }

            imageView.setImageResource(resourceId);
        }
    }

    /**
     * GONE also frees the icon's space in the layout, unlike INVISIBLE; a null view is ignored.
     */
    private static void setVipVisibility(ImageView vipIcon, boolean vip) {
        if (vipIcon == null) {
        } else {
            if (vip) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

        }
    }
}

package com.zentetro.unblockvpn.proxy.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.p0;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.config.AppResources;

public class RegionViewBinder {
    private static void setNameText(@p0 TextView nameView, Context context, String name) {
        if (context != null && nameView != null) {
            nameView.setText(name);
        }
    }

    /**
     * server must not be null. Either view may be null and is then skipped.
     */
    public static void bindServerGroup(@p0 TextView nameView, @p0 ImageView flagView, Context context, ServerGroup server) {
        setFlagIcon(flagView, server.isoCode);
        setNameText(nameView, context, server.desc);
    }

    private static void setFlagIcon(ImageView imageView, String flagName) {
        // With no view or an empty code, the current image is left unchanged.
        if (imageView != null && !TextUtils.isEmpty(flagName)) {
            // The lowercased ISO code is used as the mipmap name, so "US" looks up "us".
            // getIdentifier gives 0 when no such icon exists.
            int resourceId = imageView.getResources().getIdentifier(flagName.toLowerCase(), "mipmap", imageView.getContext().getPackageName());
            // "auto" always uses the smart-connect icon, whatever the lookup found.
            if (TextUtils.equals(flagName.toLowerCase(), "auto")) {
                resourceId = AppResources.mipmap.ic_smart_connect;
            }
            if (resourceId == 0) {
                resourceId = AppResources.mipmap.iso_default;
            }

            imageView.setImageResource(resourceId);
        }
    }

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

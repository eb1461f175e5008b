/*
 * RecyclerView adapter that shows LocalAppInfo rows with an icon, a name and selected or
 * unselected styling, and lets the user toggle apps for proxying. setApps places the selected apps
 * before the unselected ones. A tap flips one app's flag, copies it to every row with the same
 * uid, saves the package names of all selected rows through ProxyConfig, then refreshes the list
 * and notifies the AppChangeListener. selectAll follows the same save, refresh and notify order
 * for all rows.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.model.LocalAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ProxyAppAdapter extends RecyclerView.Adapter<ProxyAppAdapter.AppViewHolder> {

    /**
     * Rows in display order. Taps mutate these same LocalAppInfo objects, so callers that passed
     * them in see the new selected flags.
     */
    private List<LocalAppInfo> appInfos;
    private Context context;
    private AppChangeListener listener;

    ProxyAppAdapter(Context context) {
        appInfos = new ArrayList<LocalAppInfo>();
        this.context = context;
    }

    /**
     * Returns null only when the list is empty; an index outside the list still throws.
     */
    private LocalAppInfo getItem(int i) {
        if (appInfos == null || appInfos.size() == 0) {
            return null;
        }
        return appInfos.get(i);
    }

    /**
     * Rebuilds the whole selection from every row each time, so the saved list mirrors the adapter
     * rather than just the tapped app. A null fromApp skips the uid copy, as selectAll does.
     * Saving also switches global proxy mode off.
     */
    private void syncSelectedApps(LocalAppInfo fromApp) {

        synchronized (appInfos) {
            List<String> ps = new ArrayList<String>();
            for (LocalAppInfo a : appInfos) {
                if (fromApp != null && fromApp.uid == a.uid) {
                    a.selected = fromApp.selected;
                }
                if (a.selected && !TextUtils.isEmpty(a.packageName)) {
                    ps.add(a.packageName);
                }
            }

            ProxyConfig.saveProxyAppsPkgNames(ps);
        }
    }

    private void updateItemStyle(AppViewHolder viewHolder, Boolean isSelect) {
        if (isSelect) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_selected);
            viewHolder.dotView.setBackgroundResource(R.drawable.bg_green_dot);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_C39B56));
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_unselected);
            viewHolder.dotView.setBackgroundResource(R.drawable.bg_gray_dot);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_909090));
        }
    }

    /**
     * Both lists must be non-null because addAll throws on null, while ProxyConfig.loadAppLists
     * passes nulls when it finds no installed apps.
     */
    public void setApps(List<LocalAppInfo> selectProxyApps, List<LocalAppInfo> unSelectProxyApps) {
        appInfos.clear();
        appInfos.addAll(selectProxyApps);
        appInfos.addAll(unSelectProxyApps);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * Each bind sets a fresh click listener that captures this row's app, so a recycled holder
     * never acts on its previous app. A NullPointerException while binding is only logged and can
     * leave the row partly filled.
     */
    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder viewHolder, int i) {

        try {
            final LocalAppInfo appInfo = getItem(i);
            if (appInfo == null) {
                return;
            }

            viewHolder.iconView.setImageDrawable(appInfo.icon);

            viewHolder.nameView.setText(appInfo.appName);


            updateItemStyle(viewHolder, appInfo.selected);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is refreshed, not one item, because the uid sync may have
                    // changed other rows too.
                    appInfo.selected = !appInfo.selected;
                    syncSelectedApps(appInfo);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            });

            viewHolder.itemView.setTag(appInfo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.proxy_app_item, viewGroup, false);
        return new AppViewHolder(view);
    }

    public void setOnSelectChangedListener(AppChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Saves every row's package name when isSelect is true, and an empty list when it is false.
     */
    public void selectAll(boolean isSelect) {
        for (LocalAppInfo appInfo : appInfos) {
            appInfo.selected = isSelect;
        }
        syncSelectedApps(null);
        this.notifyDataSetChanged();
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public int getItemCount() {
        return appInfos == null ? 0 : appInfos.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View dotView;

        AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_proxy_app_icon_iv);
            nameView = itemView.findViewById(R.id.app_proxy_app_name_tv);
            dotView = itemView.findViewById(R.id.app_proxy_switch_dot);
        }
    }
}

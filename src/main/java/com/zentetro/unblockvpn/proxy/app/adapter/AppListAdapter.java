/*
 * Shows the installed-app picker as a RecyclerView list of AppInfo rows and reports taps through
 * an AppSelectionCallback. Callers load rows with updateData, which replaces the list contents in
 * place and refreshes every row. Each bound row gets its own click listener. Rows come in three
 * forms: a blank filler when the package name is empty, a fixed "VPN Browser" row for the
 * "private" package name, and an ordinary app row showing its icon and label. Filler rows are
 * skipped both for selection and by countRealApps.
 */
package com.zentetro.unblockvpn.proxy.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.app.AppSelectionCallback;
import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppItemHolder> {
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private AppSelectionCallback appClickListener;
    private final Context context;
    private List<AppInfo> apps = new ArrayList<>();

    public AppListAdapter(Context context, AppSelectionCallback appClickListener) {
        this.appClickListener = appClickListener;
        this.context = context;
    }

    /**
     * Returns the adapter's own backing list, so a caller that edits it changes what is shown
     * without any notify call.
     */
    public List<AppInfo> getApps() {
        return apps;
    }

    @Override
    public void onBindViewHolder(@NonNull AppItemHolder holder, int position) {
        holder.bind(apps.get(position));
        // The listener is set again on every bind, so a recycled holder never keeps the callback
        // of the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with an empty package name are filler cells and are never passed to the
                // callback.
                if (appClickListener != null && !TextUtils.equals("", apps.get(position).getPackageName())) {
                    appClickListener.onAppSelected(apps.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public AppItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.view_app_item, parent, false);
        return new AppItemHolder(item);
    }

    public void updateData(List<AppInfo> datas) {
        try {
            // Clears and refills the same list instance, so any reference obtained from getApps
            // sees the new rows.
            apps.clear();
            apps.addAll(datas);
        } catch (Exception ex) {
        }
        this.notifyDataSetChanged();
    }

    /**
     * Counts only rows with a non-empty package name. For example, three apps plus two filler rows
     * gives 3, not 5.
     */
    public int countRealApps() {
        int num = 0;
        for (AppInfo app : apps) {
            if (!"".equals(app.getPackageName())) {
                num++;
            }
        }
        return num;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppItemHolder extends RecyclerView.ViewHolder {
        ConstraintLayout bodyLayout;
        ImageView iconView;
        TextView name;

        public AppItemHolder(@NonNull View itemView) {
            super(itemView);
            bodyLayout = itemView.findViewById(R.id.cl_body);
            iconView = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }

        private void bind(AppInfo appInfo) {
            // Each branch sets icon and label visibility and the background explicitly, because a
            // recycled holder otherwise keeps the state of whichever row it showed last.
            if ("".equals(appInfo.getPackageName())) {
                iconView.setVisibility(View.INVISIBLE);
                name.setVisibility(View.INVISIBLE);
                bodyLayout.setBackgroundResource(R.drawable.bg_no_data_app_item);
            } else if ("private".equals(appInfo.getPackageName())) {
                iconView.setImageResource(R.mipmap.ic_private_browser);
                name.setText("VPN Browser");
                iconView.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                bodyLayout.setBackgroundResource(R.drawable.bg_app_item);
            } else {
                iconView.setImageDrawable(appInfo.getAppIcon());
                name.setText(appInfo.getAppName());
                iconView.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                bodyLayout.setBackgroundResource(R.drawable.bg_app_item);
            }
        }
    }

}

/*
 * Drives the web-app grid in WebActivity, in either desktop (home) mode or drawer mode. The list
 * holds the web apps and, in desktop mode, a trailing "add" entry. One extra slot after the list
 * always hosts the banner ad. Adding, moving and removing entries renumber each entry's stored
 * homePosition and persist it through LitePal, so the saved order matches the display.
 * Long-pressing an app opens a popup anchored over the tile: in desktop mode it asks to remove the
 * app, and in drawer mode it adds the app to home.
 */
package com.zentetro.unblockvpn.proxy.app.adapter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.app.bean.WebAppInfo;
import com.zentetro.unblockvpn.proxy.dialog.ButtonDialog;
import com.zentetro.unblockvpn.proxy.tool.StrUtils;
import com.zentetro.unblockvpn.proxy.tool.glide.RoundedCornersTransform;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.web.WebActivity;
import com.google.android.gms.ads.AdView;

import data.prefs.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class WebAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    WebActivity webActivity;
    List<WebAppInfo> webApps = new ArrayList<>();
    AdView adView ;
    PopupWindow popupWindow ;
    /**
     * Decides whether setWebApps appends the add entry, which popup layout is used, and whether
     * binding persists positions. Set it before setWebApps and before any binding.
     */
    private boolean homeDesktop = true;
    private static final int TYPE_ITEM=1;
    private static final int TYPE_BANNER=2;

    // the banner in the last position spans the whole row
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup(){

        @Override
        public int getSpanSize(int position) {
            // getItemCount includes the banner slot, so the last position is always the banner,
            // never a list entry.
            if (position == getItemCount() - 1) {
                LogUtils.d("AdTest", "get Ad SpanSize");
                return 5;
            } else {
                return 1;
            }
        }
    };

    public WebAppAdapter(WebActivity activity) {
        this.webActivity = activity;
    }

    public void addApp(WebAppInfo webAppInfo) {
        if (webAppInfo == null) {
            return;
        }
        // New entries go to the front, so every existing entry shifts down by one and the loop
        // below rewrites their saved positions.
        if (webApps != null && !webApps.contains(webAppInfo)) {
            webApps.add(0,webAppInfo);
            notifyItemInserted(0);
            // The loop stops before the final list entry, which in desktop mode is the unsaved add
            // entry. Only entries whose stored position differs from their index are written to
            // the database.
            for (int i = 0;i < webApps.size()-1;i++) {
                if (webApps.get(i).getHomePosition() != i) {
                    webApps.get(i).setHomePosition(i);
                    // LitePal's update skips fields holding their type's default, so a position of
                    // 0 is only written when it is marked with setToDefault.
                    if (i == 0) webApps.get(i).setToDefault("homePosition");
                    webApps.get(i).update(webApps.get(i).getId());
                }
            }
        }
    }

    /**
     * Both indices refer to list entries, not the banner slot; positions are then renumbered the
     * same way as in addApp.
     */
    public void moveApp(int fromPosition,int toPosition) {
        WebAppInfo item = webApps.remove(fromPosition);
        webApps.add(toPosition,item);
        notifyItemMoved(fromPosition,toPosition);
        for (int i = 0;i < webApps.size()-1;i++) {
            if (webApps.get(i).getHomePosition() != i) {
                webApps.get(i).setHomePosition(i);
                if (i == 0) webApps.get(i).setToDefault("homePosition");
                webApps.get(i).update(webApps.get(i).getId());
            }
        }
    }

    public void removeApp(WebAppInfo webAppInfo) {
        if (webAppInfo == null) {
            return;
        }
        // The index is taken before removal so notifyItemRemoved can point at the right row; an
        // entry not in the list is ignored.
        int position = webApps.indexOf(webAppInfo);
        if (position < 0) {
            return;
        }
        webApps.remove(webAppInfo);
        notifyItemRemoved(position);
        for (int i = 0;i < webApps.size()-1;i++) {
            if (webApps.get(i).getHomePosition() != i) {
                webApps.get(i).setHomePosition(i);
                if (i == 0) webApps.get(i).setToDefault("homePosition");
                webApps.get(i).update(webApps.get(i).getId());
            }
        }
    }

    public void setWebApps(List<WebAppInfo> data) {
        webApps.clear();
        if (data != null) {
            webApps.addAll(data);
        }
        // The add entry is created only in memory with a sentinel web home; onBindViewHolder
        // recognises it by that URL.
        if (homeDesktop) {
            WebAppInfo addInfo = new WebAppInfo();
            addInfo.setAppName(TikVpnApplication.getAppContext().getResources().getString(R.string.add_app));
            addInfo.setWebHome("home_add://TikVpn");
            webApps.add(addInfo);
        }
        notifyDataSetChanged();
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
        // getItemCount minus 1 is the banner slot, so only the ad row is rebound.
        notifyItemChanged(getItemCount()-1);
    }

    public void setHomeDesktop(boolean homeDesktop) {
        this.homeDesktop = homeDesktop;
    }

    public void showRemoveDialog(WebAppInfo webAppInfo) {
        ButtonDialog dialog = new ButtonDialog(webActivity, R.style.Custom_dialog)
                .setLayoutRes(R.layout.dlg_app_remove_confirm)
                .setContentGravity(Gravity.CENTER)
                .setCancelOnTouchOutside(true)
                .setPositiveListener((dia,view) -> onRemoveConfirmed(webAppInfo,dia,view))
                .build();
        // The dialog is shown only while the activity is not finishing, because showing a window
        // on a finishing activity can fail.
        if (!webActivity.isFinishing()) {
            dialog.show();
        }
    }

    private void onRemoveConfirmed(WebAppInfo webAppInfo,ButtonDialog dialog, View v) {
        // Entries with appBelong 1 are deleted from storage and from the application's list.
        // Others stay stored and are only taken off home, with isHome false forced through
        // setToDefault so that LitePal writes it.
        if (webAppInfo.getAppBelong() == 1) {
            webAppInfo.delete();
            TikVpnApplication.getInstance().removeWebApp(webAppInfo);
        } else {
            webAppInfo.setHome(false);
            webAppInfo.setToDefault("isHome");
            webAppInfo.update(webAppInfo.getId());
        }
        // The row leaves the grid in both cases, and the dialog closes only after the storage
        // change.
        removeApp(webAppInfo);
        dialog.dismiss();
    }

    private void clearPopup() {
        popupWindow = null;
    }

    private void showPopup(View anchor,WebAppInfo webApp) {
        LayoutInflater layoutInflater = LayoutInflater.from(webActivity);
        View root = layoutInflater.inflate(homeDesktop ? R.layout.home_desktop_app_popup:R.layout.home_drawer_app_popup, null);

        // The popup takes the anchor's exact size and is shifted up by its height, so it lies over
        // the long-pressed tile instead of below it.
        int popupHeight = anchor.getHeight();
        popupWindow = new PopupWindow(root, anchor.getWidth(),popupHeight , true);
        // A transparent background lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Drops the reference once dismissed so no stale popup is kept.
        popupWindow.setOnDismissListener(() -> clearPopup());
        try {
            popupWindow.showAsDropDown(anchor, 0, -popupHeight, Gravity.TOP | Gravity.END);
            root.findViewById(R.id.popup_item_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same menu item removes the app in desktop mode and adds it to home in
                    // drawer mode. In drawer mode the app is saved and passed to the activity only
                    // if it is not already on home, but the toast shows either way.
                    if (homeDesktop) {
                        showRemoveDialog(webApp);
                    } else {
                        if (!webApp.isHome()) {
                            webApp.setHome(true);
                            webApp.update(webApp.getId());
                            webActivity.updateWebApp(webApp);
                        }
                        ToastUtils.showResToastDuration(webActivity,R.string.add_app_toast,Toast.LENGTH_SHORT);
                    }
                    popupWindow.dismiss();
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the banner slot that follows the last entry.
        return webApps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount()-1) {
            return TYPE_BANNER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WebAppHolder) {
            WebAppHolder appHolder = (WebAppHolder)holder;
            // Safe to index webApps here because only positions before the banner slot get a
            // WebAppHolder.
            WebAppInfo webApp = webApps.get(position);
            appHolder.nameView.setText(webApp.getAppName());

            // placeholder entry that opens the app picker
            if ("home_add://TikVpn".equals(webApp.getWebHome())) {
                Glide.with(appHolder.iconView.getContext())
                        .load(R.drawable.ic_web_home_add)
                        .placeholder(R.drawable.ic_web_home_add)
                        .transform(new RoundedCornersTransform(8))
                        .into(appHolder.iconView);
                appHolder.wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webActivity.showBottomLayer();
                    }
                });
                // The long-click listener is cleared because a recycled holder may still carry the
                // popup listener of a real app.
                appHolder.wrapper.setOnLongClickListener(null);
            } else {
                // In desktop mode, binding also repairs a stored position that differs from the
                // displayed one and saves it.
                if (homeDesktop && webApp.getHomePosition() != position) {
                    webApp.setHomePosition(position);
                    if (position == 0) webApp.setToDefault("homePosition");
                    webApp.update(webApp.getId());
                }

                // && binds tighter than ||, so stored bytes are used when there are at least 100
                // of them or when there is no web home. For example, a 50-byte icon with a web
                // home set falls through to the favicon request.
                if (webApp.getAppIcon() != null && webApp.getAppIcon().length >= 100 || StrUtils.isEmpty(webApp.getWebHome())) {
                    Glide.with(appHolder.iconView.getContext())
                            .load(webApp.getAppIcon())
                            .placeholder(R.drawable.ic_app_icon_default)
                            .transform(new RoundedCornersTransform(8))
                            .into(appHolder.iconView);
                } else {
                    // Builds a favicon request at size 144 from the host of the web home.
                    Uri uri = Uri.parse(webApp.getWebHome());
                    String url = "https://api.faviconkit.com/" + uri.getHost() + "/144";

                    Glide.with(appHolder.iconView.getContext())
                            .load(url)
                            .placeholder(R.drawable.ic_app_icon_default)
                            .transform(new RoundedCornersTransform(8))
                            .into(appHolder.iconView);
                }
                appHolder.wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webActivity.openWebApp(webApp);
                    }
                });
                appHolder.wrapper.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopup(v, webApp);
                        return true;
                    }
                });

                // In drawer mode, the first bind of position 19 shows the add-guide popup once;
                // the saved flag stops it from ever showing again.
                if (!homeDesktop && position == 19 && !SpHelper.hasFlag("once_show_guide")) {
                    SpHelper.setFlag("once_show_guide");
                    webActivity.showAddGuidePopup(appHolder.wrapper);
                }
            }
        } else if (holder instanceof BannerHolder && adView != null) {
            LogUtils.d("AdTest", "banner bind success");
            // A view can have only one parent, so the ad is detached from its previous container
            // before it is added here. That previous container loses all of its children.
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeAllViews();
            }
            BannerHolder bannerHolder = (BannerHolder)holder;
            bannerHolder.adContainer.addView(adView);
            bannerHolder.adContainer.requestLayout();
            LogUtils.d("AdTest", "banner bind finish");
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, so only the last slot inflates the banner
        // layout.
        if (viewType == TYPE_BANNER) {
            holder = new BannerHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_banner_item, parent, false));
        } else {
            holder = new WebAppHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_web_home_item, parent, false));
        }
        return holder;
    }

    public static class WebAppHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        ConstraintLayout wrapper;

        public WebAppHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.holder_home_app_name);
            iconView = itemView.findViewById(R.id.holder_home_app_icon);
            wrapper = itemView.findViewById(R.id.web_home_item_wrapper);
        }
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.banner_container);
        }
    }
}

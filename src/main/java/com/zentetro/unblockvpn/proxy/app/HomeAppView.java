/*
 * Compound view that shows a private entry, a guide label, an up arrow and up to four app slots
 * from view_home_apps. setData keeps at most four items, and initView copies their icons into the
 * slots in order, attaching the click listener and hiding unused slots. The app click listener
 * must be set before setData, because it is captured only while initView runs. The guide is
 * controlled by the PRIVATE_GUIDE flag in SpHelper: showGuide does nothing once it is set, and
 * tapping the private entry sets it.
 */
package com.zentetro.unblockvpn.proxy.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;
import com.zentetro.unblockvpn.proxy.constant.AdPlacement;

import java.util.ArrayList;
import java.util.List;

import data.prefs.SpHelper;

public class HomeAppView extends FrameLayout {
    /**
     * Holds at most four items after setData. getList returns this same list, so outside edits
     * change it without updating the slots.
     */
    private List<AppInfo> list = new ArrayList<>();
    /**
     * Slot i shows list item i, in the order fl_two, fl_three, fl_four, fl_five.
     */
    private FrameLayout[] appViews;
    private AppClickListener onAppClick;
    private LinearLayout lyPrivate;
    private TextView tvGuide;
    private ImageView ivUp;

    public interface AppClickListener {
        void onItemClick(AppInfo info, View view);
    }

    public HomeAppView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * inflate with this as the root returns this view, so guide and tvGuide are the same TextView.
     * Tapping it hides it.
     */
    private TextView guide;

    private void init(Context context) {
        // Attaching to this makes parent the view itself, so parent.findViewById searches this
        // view's children.
        View parent = LayoutInflater.from(context).inflate(R.layout.view_home_apps, this);
        lyPrivate = parent.findViewById(R.id.ll_one);
        tvGuide = parent.findViewById(R.id.tv_private_guide);
        FrameLayout two = parent.findViewById(R.id.fl_two);
        FrameLayout three = parent.findViewById(R.id.fl_three);
        FrameLayout four = parent.findViewById(R.id.fl_four);
        FrameLayout five = parent.findViewById(R.id.fl_five);
        ivUp = parent.findViewById(R.id.iv_up);
        guide = findViewById(R.id.tv_private_guide);
        guide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(INVISIBLE);
            }
        });
        appViews = new FrameLayout[]{two, three, four, five};
    }

    private void initView() {
        for (int i = 0; i < list.size(); i++) {
            // Stops once the four slots are used. setData already caps the list at four, so this
            // only matters if the list is filled another way.
            if (appViews.length <= i) return;
            final AppInfo appInfo = list.get(i);
            FrameLayout appView = appViews[i];
            appView.setVisibility(VISIBLE);
            ImageView imageView = appView.findViewById(R.id.iv_app_icon);
            imageView.setImageDrawable(appInfo.getAppIcon());
            // With no listener set yet, the slot gets no new handler, and a handler from an
            // earlier setData stays in place.
            if (onAppClick != null) {
                appView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAppClick.onItemClick(appInfo, v);
                    }
                });
            }
        }
        // Example: with 2 items, slots 2 and 3 become INVISIBLE, which keeps their layout space.
        for (int i = list.size(); i < appViews.length; i++) {
            appViews[i].setVisibility(INVISIBLE);
        }
    }

    public List<AppInfo> getList() {
        return list;
    }

    /**
     * Hides the guide without setting PRIVATE_GUIDE, so a later showGuide can show it again.
     */
    public void hindGuide() {
        tvGuide.setVisibility(INVISIBLE);
    }

    public void setData(List<AppInfo> data) {
        list.clear();
        // Example: 6 items keep only the first 4. data must not be null.
        if (data.size() > 4) {
            list.addAll(data.subList(0, 4));
        } else {
            list.addAll(data);
        }
        initView();
    }

    public HomeAppView setOnAppClickListener(AppClickListener onAppClick) {
        this.onAppClick = onAppClick;
        return this;
    }

    /**
     * A tap on the private entry hides the guide and marks PRIVATE_GUIDE as seen before calling
     * the listener.
     */
    public HomeAppView setOnPrivateClickListener(OnClickListener listener) {
        // If ll_one is absent, no handler is attached. The flag is set before the listener runs,
        // so the guide stays hidden from then on.
        if (lyPrivate != null) lyPrivate.setOnClickListener(v -> {
            hindGuide();
            SpHelper.setFlag(AdPlacement.PRIVATE_GUIDE);
            listener.onClick(v);
        });
        return this;
    }

    public HomeAppView setUpClickListener(OnClickListener listener) {
        if (ivUp != null) ivUp.setOnClickListener(listener);
        return this;
    }

    /**
     * The guide stays hidden once PRIVATE_GUIDE is set.
     */
    public void showGuide() {
        if (SpHelper.hasFlag(AdPlacement.PRIVATE_GUIDE)) {
            return;
        }
        tvGuide.setVisibility(VISIBLE);
    }
}

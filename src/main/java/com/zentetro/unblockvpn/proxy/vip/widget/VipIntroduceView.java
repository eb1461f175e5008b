/*
 * Switches an introduction panel between a non-VIP and a VIP state. For VIP users updateView hides
 * the normal panel and makes the group image open a fixed web address. Otherwise it shows the
 * panel and removes the click handler.
 */
package com.zentetro.unblockvpn.proxy.vip.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;

public class VipIntroduceView extends FrameLayout {
    private View normalView;
    private ImageView group;
    private boolean isVip;

    public VipIntroduceView(@NonNull Context context) {
        this(context, null);
    }

    public VipIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_introduce_vip, this);

        normalView = findViewById(R.id.ly_normal_view);
        group = findViewById(R.id.tv_group);
    }

    public void updateView(boolean isVip) {
        this.isVip = isVip;
        if (isVip) {
            normalView.setVisibility(GONE);
            group.setOnClickListener(v -> openGroupChat(v));
        } else {
            normalView.setVisibility(VISIBLE);
            // Clearing the handler means a tap on the image has no action for non-VIP users.
            group.setOnClickListener(null);
        }
    }

    /**
     * Builds an implicit VIEW intent for the address and starts it from the image's own context.
     */
    private void openGroupChat(View v) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("https://chat.whatsapp.com/GROUP_INVITE_CODE"));
        intent.setAction("android.intent.action.VIEW");
        group.getContext().startActivity(intent);
    }
}

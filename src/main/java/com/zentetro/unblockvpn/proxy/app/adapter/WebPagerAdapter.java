package com.zentetro.unblockvpn.proxy.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t;

import com.zentetro.unblockvpn.proxy.app.WebTypeFragment;
import com.zentetro.unblockvpn.proxy.web.WebActivity;

public class WebPagerAdapter extends t {
    WebActivity activity;

    public WebPagerAdapter(WebActivity activity,@NonNull FragmentManager fm) {
        super(fm, 1);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment v(int position) {
        return new WebTypeFragment(activity,position);
    }

    @Override
    public int e() {
        return 4;
    }
}

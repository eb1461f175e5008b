/*
 * Supplies the four pages of the web screen's pager, creating a WebTypeFragment for each index
 * with the activity passed in. Only the visible page is moved to the resumed state.
 */
package com.zentetro.unblockvpn.proxy.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentetro.unblockvpn.proxy.app.WebTypeFragment;
import com.zentetro.unblockvpn.proxy.web.WebActivity;

public class WebPagerAdapter extends FragmentPagerAdapter {
    WebActivity activity;

    public WebPagerAdapter(WebActivity activity,@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new WebTypeFragment(activity,position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}

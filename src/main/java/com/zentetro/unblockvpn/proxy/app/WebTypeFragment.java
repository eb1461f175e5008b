/*
 * Shows one category of web apps, chosen by position, as a five-column grid inside a WebActivity.
 * The position is stored in the fragment arguments so that onCreate can read it back both when the
 * two-argument constructor built the fragment and when the system recreated it. The host activity
 * is re-read in onCreate each time. onCreateView builds a fresh adapter and clears loaded, and
 * onResume fills that adapter from TikVpnApplication once per view. Resuming an existing page
 * therefore does not reload it, while a rebuilt view loads again.
 */
package com.zentetro.unblockvpn.proxy.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.app.adapter.WebAppAdapter;
import com.zentetro.unblockvpn.proxy.web.WebActivity;

public class WebTypeFragment extends Fragment {

    int position;
    private boolean loaded = false;

    WebAppAdapter adapter;
    WebActivity activity;
    RecyclerView recyclerView;

    public WebTypeFragment() {
    }

    public WebTypeFragment(WebActivity activity,int position){
        this.activity = activity;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by Android through the no-argument constructor: position and activity come back here.
        position = requireArguments().getInt("position");
        // Throws ClassCastException if the host activity is not a WebActivity.
        activity = (WebActivity) requireActivity();
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.holder_web_type_page_item, container, false);
        GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 5);
        recyclerView = v.findViewById(R.id.drawer_rv);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WebAppAdapter(activity);
        loaded = false;
        recyclerView.addItemDecoration(new SpacingItemDecoration(activity, R.dimen.space_4));
        adapter.setHomeDesktop(false);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!loaded){
            loaded = true;
            adapter.setWebApps(TikVpnApplication.getInstance().getWebAppsByType(position));
        }
    }
}

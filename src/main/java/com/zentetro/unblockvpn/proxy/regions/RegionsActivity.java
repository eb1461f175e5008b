/*
 * Screen that lists server regions. It observes server-list responses through a view model and
 * turns each one into a recycler list: a smart-connect row followed by one expandable section per
 * group. After each rebuild it restores the saved scroll offset. fetchServers hands
 * ServerListManager's response to RegionServerManager, while the repair button and pull-to-refresh
 * ask ConfigClient for a new list; any arriving response clears the spinner. Picking a server
 * stores it in VpnPrefs, posts a ServerChangeEvent and finishes. The screen sets result 11 on
 * create, 12 after any returned child activity, and 10 with data when request 789 comes back with
 * RESULT_OK.
 */
package com.zentetro.unblockvpn.proxy.regions;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.app.event.ServerChangeEvent;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.common.ui.GuideView;
import com.zentetro.unblockvpn.proxy.cloudconfig.ConfigClient;
import com.zentetro.unblockvpn.proxy.cloudconfig.ServerListManager;
import com.zentetro.unblockvpn.proxy.region.listener.RegionServerManager;
import com.zentetro.unblockvpn.proxy.region.listener.RegionServerViewModel;
import com.zentetro.unblockvpn.proxy.regions.newlocation.RequestNewLocationDialog;
import com.zentetro.unblockvpn.proxy.regions.serverlist.ServerGroupHeaderItem;
import com.zentetro.unblockvpn.proxy.regions.serverlist.ServerItem;
import com.zentetro.unblockvpn.proxy.regions.serverlist.SmartConnectItem;
import com.github.shadowsocks.database.Profile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegionsActivity extends CommonActivity implements View.OnClickListener, ServerSelectListener {

  private LinearLayout vipItemView;

  private GuideView guideView;

  private AnimatorSet animatorSet;

  private SwipeRefreshLayout refreshLayout;
  private RecyclerView serverList;
  private GroupAdapter adapter;
  private ArrayList<ServerGroup> serverGroups;

  private ImageView headerImageView;
  private ImageView footerImageView;

  /**
   * Pixel top of the first laid-out row and its adapter position. Both are captured on every
   * scroll-state change and reapplied after the adapter is rebuilt. Both start at 0, so a rebuild
   * before any scroll lands at the top.
   */
  private int scrollTop;
  private int scrollPosition;

  /**
   * A negative top means the row is partly scrolled off: top -40 at position 3 later restores row
   * 3 shifted up by 40 pixels.
   */
  private void saveScrollPosition() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) serverList.getLayoutManager();
    View firstView = layoutManager.getChildAt(0);
    if (firstView != null) {
      scrollTop = firstView.getTop();
      scrollPosition = layoutManager.getPosition(firstView);
    }
  }

  /**
   * CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task. That instance gets
   * onNewIntent, which refetches, instead of a new onCreate. The launch uses request code 10.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, RegionsActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    ActivityLauncher.startForResult(activity, intent, 10);
  }

  @Override
  public void onServerSelected(ServerGroup group, String host) {
    VpnPrefs.setLastShowServer(group.groupId);
    VpnPrefs.setLastShowHost(host);
    EventBus.getDefault().post(new ServerChangeEvent(group, host));
    // No result is set here, so the caller still sees 11, or 12 if a child activity returned
    // earlier.
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 12 is set for any returned request. Only request 789 with resultCode -1 (Activity.RESULT_OK)
    // overrides it with 10 and forwards data.
    setResult(12);
    if (requestCode == 789 && resultCode == -1) {
      setResult(10, data);
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_back:
        this.finish();
        break;
      case R.id.regions_repair_btn:
        // The spinner is turned on by hand because this is a button, not a swipe; onServerResponse
        // turns it off. This path passes true, while the swipe refresh passes false.
        refreshLayout.setRefreshing(true);
        ConfigClient.getInstance().requestServerList(true);
        break;
      case R.id.regions_request_new_location_btn:
        RequestNewLocationDialog.show(getSupportFragmentManager());
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regions);
    initViews();
    observeServers();
    fetchServers();
    handleIntent();
    setResult(11);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Replacing the intent first makes later getIntent() calls see the new launch.
    setIntent(intent);
    super.onNewIntent(intent);
    fetchServers();
  }


  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  private void fetchServers() {
    RegionServerManager.getInstance().dispatchResponse(ServerListManager.getServerResponse(true));
  }

  private void handleIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }


  }

  private void initViews() {
    vipItemView = findViewById(R.id.ll_vip_item_view);

    refreshLayout = findViewById(R.id.regions_refresh);
    serverList = findViewById(R.id.region_server_list);
    adapter = new GroupAdapter();

    serverList.setHasFixedSize(true);
    serverList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    serverList.setAdapter(adapter);

    serverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() != null) {
          saveScrollPosition();
        }
      }
    });

    findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
    findViewById(R.id.regions_repair_btn).setOnClickListener(this);
    findViewById(R.id.regions_request_new_location_btn).setOnClickListener(this);

    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    refreshLayout.setOnRefreshListener(() -> {
      ConfigClient.getInstance().requestServerList(false);
    });
    // Starts spinning so the spinner stays visible until the first response clears it.
    refreshLayout.setRefreshing(true);
  }

  private void observeServers() {
    ViewModelProvider provider = new ViewModelProvider(this);
    RegionServerViewModel viewModel = provider.get(RegionServerViewModel.class);
    viewModel.getServerResponse().observe(this, response -> onServerResponse(response));
  }

  private void onServerResponse(ServerListResponse response) {
    // Cleared for every response, even a null one, so an empty result does not leave the spinner
    // running.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }

    if (response == null || response.serverList == null) {
      return;
    }

    bindServerGroups(response);
  }

  private void bindServerGroups(@NonNull ServerListResponse response) {
    // A raw list, because it mixes the SmartConnectItem row with ExpandableGroup sections.
    List groups = new ArrayList<>();
    groups.add(new SmartConnectItem(response.serverList, this));
    for (ServerGroup group : response.serverList) {
      ServerGroupHeaderItem groupHeader = new ServerGroupHeaderItem(group, this);
      // true makes each section start expanded.
      ExpandableGroup section = new ExpandableGroup(groupHeader, true); // create section

      for (int i = 0; i < group.getVipShowList().size(); i++) { // vip show nodes
        Profile profile = group.getVipShowList().get(i);
        // The third ServerItem argument marks a section's final row. A VIP row gets it only when
        // it is last and the group has no normal rows; otherwise the last normal row gets it. With
        // 2 VIP and 0 normal rows, VIP index 1 is marked; with 2 VIP and 3 normal rows, only
        // normal index 2 is marked.
        if (i == group.getVipShowList().size() - 1
            && group.getNormalShowList().size() == 0) {
          section.add(new ServerItem(group, profile, true, this));
        } else {
          section.add(new ServerItem(group, profile, false, this));
        }
      }

      for (int i = 0; i < group.getNormalShowList().size(); i++) { // normal show nodes
        Profile profile = group.getNormalShowList().get(i);
        if (i == group.getNormalShowList().size() - 1) {
          section.add(new ServerItem(group, profile, true, this));
        } else {
          section.add(new ServerItem(group, profile, false, this));
        }
      }

      groups.add(section);
    }

    adapter.update(groups);
    serverGroups = (ArrayList<ServerGroup>) response.serverList;

    // Reapplies the saved row and pixel offset so a refresh does not send the list back to the
    // top.
    if (serverList.getLayoutManager() != null && scrollPosition >= 0) {
      ((LinearLayoutManager) serverList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollTop);
    }
  }
}

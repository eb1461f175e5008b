package com.zentetro.unblockvpn.proxy.region.listener;

import android.app.Application;

import androidx.annotation.n0;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.z;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;

public class RegionServerViewModel extends AndroidViewModel {

    private z<ServerListResponse> serverResponse;

    private RegionServerManager.ServerResponseListener listener = new RegionServerManager.ServerResponseListener() {
        @Override
        public void onServerResponse(ServerListResponse serverResponse) {
            RegionServerViewModel.this.serverResponse.q(serverResponse);
        }
    };

    public RegionServerViewModel(@n0 Application application) {
        super(application);
        serverResponse = new z<>();
        RegionServerManager.getInstance().addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RegionServerManager.getInstance().removeListener(listener);
    }

    public z<ServerListResponse> getServerResponse() {
        return serverResponse;
    }

}

/*
 * Exposes server list responses to the UI as LiveData. The ViewModel registers a listener with
 * RegionServerManager when created and removes it in onCleared. Each dispatched response is pushed
 * into serverResponse.
 */
package com.zentetro.unblockvpn.proxy.region.listener;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;

public class RegionServerViewModel extends AndroidViewModel {

    private MutableLiveData<ServerListResponse> serverResponse;

    private RegionServerManager.ServerResponseListener listener = new RegionServerManager.ServerResponseListener() {
        @Override
        public void onServerResponse(ServerListResponse serverResponse) {
            // setValue must run on the main thread, so dispatchResponse has to be called there
            // while this ViewModel is registered.
            RegionServerViewModel.this.serverResponse.setValue(serverResponse);
        }
    };

    public RegionServerViewModel(@NonNull Application application) {
        super(application);
        // Created before registering, so a dispatch that arrives right after addListener never
        // finds a null field.
        serverResponse = new MutableLiveData<>();
        RegionServerManager.getInstance().addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this removal the singleton would keep this listener alive, and through it the
        // cleared ViewModel, and it would still receive responses.
        RegionServerManager.getInstance().removeListener(listener);
    }

    public MutableLiveData<ServerListResponse> getServerResponse() {
        return serverResponse;
    }

}

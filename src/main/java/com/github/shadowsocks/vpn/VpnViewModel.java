package com.github.shadowsocks.vpn;

import android.app.Application;

import androidx.annotation.n0;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.z;

import com.github.shadowsocks.aidl.IVpnService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import kotlin.Pair;
import kotlin.Triple;

/**
 * This view model turns VpnStateManager events into observable values for the UI.
 */
public class VpnViewModel extends AndroidViewModel {

    private z<Boolean> stoppedLiveData = new z<>();
    private z<Boolean> startedLiveData = new z<>();
    private z<IVpnService> serviceLiveData = new z<>();
    private z<Long> profileIdLiveData = new z<>();
    private z<Pair<Long, TrafficStats>> trafficLiveData = new z<>();
    private z<Triple<BaseService.State, String, String>> stateLiveData = new z<>();

    private VpnStateManager vpnManager;

    /**
     * This listener is kept in a field so that the same instance registered in the constructor can
     * be removed in onCleared.
     */
    private VpnStateListener listener = new VpnStateListener() {
        @Override
        public void onStarted() {
            // Started and stopped always carry true. Only the arrival of the event carries
            // meaning.
            startedLiveData.n(true);
        }

        @Override
        public void onStopped() {
            stoppedLiveData.n(true);
        }

        @Override
        public void onServiceConnected(IVpnService service) {
            serviceLiveData.n(service);
        }

        @Override
        public void onStateChanged(BaseService.State state, String profileName, String message) {
            // State, profile name and message are sent as one Triple so that observers never see
            // them out of step.
            stateLiveData.n(new Triple<>(state, profileName, message));
        }

        @Override
        public void onTrafficUpdated(Long profileId, TrafficStats trafficStats) {
            trafficLiveData.n(new Pair<>(profileId, trafficStats));
        }

        @Override
        public void onProfileChanged(Long profileId) {
            profileIdLiveData.n(profileId);
        }
    };


    public VpnViewModel(@n0 Application application) {
        super(application);
        vpnManager = VpnStateManager.getInstance();
        // The singleton now holds a reference to this listener, and through it to this view model.
        vpnManager.addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this call, the singleton would keep this cleared view model alive and keep
        // sending it events.
        vpnManager.removeListener(listener);
    }

    public z<Boolean> getStopped() {
        return stoppedLiveData;
    }

    public z<IVpnService> getService() {
        return serviceLiveData;
    }

    public z<Boolean> getStarted() {
        return startedLiveData;
    }

    public z<Long> getProfileId() {
        return profileIdLiveData;
    }

    public z<Pair<Long, TrafficStats>> getTraffic() {
        return trafficLiveData;
    }

    public z<Triple<BaseService.State, String, String>> getState() {
        return stateLiveData;
    }
}

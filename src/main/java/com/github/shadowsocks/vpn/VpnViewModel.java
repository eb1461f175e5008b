/*
 * Turns VpnStateManager events into LiveData for the UI. One listener is registered in the
 * constructor and removed in onCleared. Each callback posts its arguments to a matching LiveData,
 * wrapping multiple arguments in a Pair or Triple. The getters expose these holders under
 * event-oriented names.
 */
package com.github.shadowsocks.vpn;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import kotlin.Pair;
import kotlin.Triple;

public class VpnViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> stoppedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> startedLiveData = new MutableLiveData<>();
    private MutableLiveData<IShadowsocksService> serviceLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> profileIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<Long, TrafficStats>> trafficLiveData = new MutableLiveData<>();
    private MutableLiveData<Triple<BaseService.State, String, String>> stateLiveData = new MutableLiveData<>();
    /** No VpnStateManager event sets it: the engine runs in this process, so its binder cannot die. */
    private MutableLiveData<Boolean> binderDiedLiveData = new MutableLiveData<>();

    private VpnStateManager vpnManager;

    /**
     * postValue lets callbacks arrive on any thread; values are delivered on the main thread.
     * Several posts made before the main thread runs collapse into the last one.
     */
    private VpnStateListener listener = new VpnStateListener() {
        @Override
        public void onStarted() {
            // The Boolean holders only ever receive true, so observers react to the event itself,
            // not the value.
            startedLiveData.postValue(true);
        }

        @Override
        public void onStopped() {
            stoppedLiveData.postValue(true);
        }

        @Override
        public void onServiceConnected(IShadowsocksService service) {
            serviceLiveData.postValue(service);
        }

        @Override
        public void onStateChanged(BaseService.State state, String profileName, String message) {
            stateLiveData.postValue(new Triple<>(state, profileName, message));
        }

        @Override
        public void onTrafficUpdated(Long profileId, TrafficStats trafficStats) {
            trafficLiveData.postValue(new Pair<>(profileId, trafficStats));
        }

        @Override
        public void onProfileChanged(Long profileId) {
            profileIdLiveData.postValue(profileId);
        }
    };


    public VpnViewModel(@NonNull Application application) {
        super(application);
        vpnManager = VpnStateManager.getInstance();
        // The singleton manager keeps this listener reachable, so the removal in onCleared is what
        // releases the ViewModel.
        vpnManager.addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        vpnManager.removeListener(listener);
    }

    /**
     * Backed by the stopped events.
     */
    public MutableLiveData<Boolean> getServiceDisconnected() {
        return stoppedLiveData;
    }

    public MutableLiveData<IShadowsocksService> getServiceConnected() {
        return serviceLiveData;
    }

    public MutableLiveData<Boolean> getStarted() {
        return startedLiveData;
    }

    /**
     * Despite the name, this returns the profile id posted by onProfileChanged.
     */
    public MutableLiveData<Long> getTrafficPersisted() {
        return profileIdLiveData;
    }

    public MutableLiveData<Pair<Long, TrafficStats>> getTraffic() {
        return trafficLiveData;
    }

    public MutableLiveData<Triple<BaseService.State, String, String>> getState() {
        return stateLiveData;
    }

    public MutableLiveData<Boolean> getBinderDied() {
        return binderDiedLiveData;
    }
}

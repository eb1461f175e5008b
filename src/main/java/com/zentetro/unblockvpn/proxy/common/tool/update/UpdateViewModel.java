/*
 * Exposes AppUpdater's download-finished notifications to the UI as LiveData. It registers its
 * listener on construction and removes it in onCleared, so the shared updater stops calling a
 * cleared ViewModel.
 */
package com.zentetro.unblockvpn.proxy.common.tool.update;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zentetro.unblockvpn.proxy.common.more.share.ShareCallback;

public class UpdateViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> updateResult = new MutableLiveData<>();

    public UpdateViewModel(@NonNull Application application) {
        super(application);
        AppUpdater.getInstance().addListener(updateListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AppUpdater.getInstance().removeListener(updateListener);
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it. postValue may be called from any thread and delivers the value on
     * the main thread.
     */
    private ShareCallback<Boolean> updateListener = new ShareCallback<Boolean>() {
        @Override
        public void onResult(@NonNull Boolean result) {
            getUpdateResult().postValue(result);
        }
    };
}

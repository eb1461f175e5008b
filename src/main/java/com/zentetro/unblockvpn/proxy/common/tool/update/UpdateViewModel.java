package com.zentetro.unblockvpn.proxy.common.tool.update;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.z;

import com.zentetro.unblockvpn.proxy.common.more.share.ShareCallback;

public class UpdateViewModel extends AndroidViewModel {

    private z<Boolean> updateResult = new z<>();

    public UpdateViewModel(@NonNull Application application) {
        super(application);
        AppUpdater.getInstance().addListener(updateListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AppUpdater.getInstance().removeListener(updateListener);
    }

    public z<Boolean> getUpdateResult() {
        return updateResult;
    }

    private ShareCallback<Boolean> updateListener = new ShareCallback<Boolean>() {
        @Override
        public void onResult(@NonNull Boolean result) {
            getUpdateResult().n(result);
        }
    };
}

/*
 * Holds the visitor account for the whole app. It restores the account from cache on first use and
 * fetches a new one from the visitor login endpoint. refreshUser posts the login request, and its
 * callback builds an AuthUser and passes it to setUser. setUser caches the user encrypted, copies
 * uid and token into VpnProfile, and notifies listeners when the account appears, disappears or
 * changes uid. Clearing the user removes the cache entry and starts a new login right away.
 */
package com.zentetro.unblockvpn.proxy.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.util.ThreadUtils;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.zentetro.unblockvpn.proxy.ads.channel.ChannelListener;
import com.zentetro.unblockvpn.proxy.request.ApiClient;
import com.zentetro.unblockvpn.proxy.request.RequestParams;
import com.github.shadowsocks.VpnProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {

    private static final String AUTH_PREF_KEY = "sp_key_auth_user";
    private static AuthManager instance = null;

    private AuthUser currentUser;
    private List<AuthStateListener> listeners;
    /**
     * Set before the login request and cleared in its callback. While it is set, further
     * refreshUser calls return without sending, so only one login is in flight.
     */
    private boolean refreshing;

    @WorkerThread
    private static void notifyListener(@NonNull final AuthStateListener listener, @NonNull final AuthUser user) {
        // Listener callbacks always run on the main thread, whatever thread triggered the change.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(user);
            }
        });
    }

    @WorkerThread
    private static void notifyCallback(@NonNull final ChannelListener listener, @NonNull final AuthManager manager) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onChannelResult(manager);
            }
        });
    }

    private AuthManager() {
        this.loadUser();
    }

    /**
     * Synchronized so concurrent first calls share one instance; the constructor loads any cached
     * user.
     */
    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    @MainThread
    private void notifyListeners() {
        // CopyOnWriteArrayList iterates over a snapshot, so a listener can remove itself inside
        // onAuthStateChanged safely.
        List<AuthStateListener> tmpListeners = this.listeners;
        if (tmpListeners == null) {
            return;
        }
        for (AuthStateListener listener : tmpListeners) {
            listener.onAuthStateChanged(getUser());
        }
    }

    public void addListener(@NonNull AuthStateListener authStateListener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(authStateListener);
        // A new listener immediately receives the current user, posted to the main thread.
        notifyListener(authStateListener, getUser());
    }

    @Nullable
    public AuthUser getUser() {
        return currentUser;
    }

    public String getUid() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getUid();
    }

    public void loadUser() {
        // Reads the cache only while no user is held. A read failure is printed and leaves
        // currentUser null.
        if (currentUser != null) return;
        try {
            currentUser = CacheHelper.getOrDefault(AUTH_PREF_KEY, null);
            if (currentUser != null) {
                // Keeps the VPN profile's credentials in step with the restored account.
                VpnProfile.INSTANCE.setUid(currentUser.getUid());
                VpnProfile.INSTANCE.setToken(currentUser.getToken());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refreshUser(@NonNull final Context context, final ResultCallback<AuthResponse> callback) {
        if (currentUser == null) {
            loadUser();
        }

        if (refreshing) {
            return;
        }

        refreshing = true;
        RequestParams params = new RequestParams();

        ApiClient.getInstance(context)
                .post(ApiUrls.visitorLoginUrl, params,
                        new ResultCallback<AuthResponse>() {
                            @Override
                            public void onComplete(@NonNull TaskResult<AuthResponse> task) {
                                refreshing = false;

                                // A failed task ends here without touching the user or calling
                                // callback.
                                if (!task.isSuccessful()) return;
                                // Codes 5 or 6 clear the user. setUser(null) then starts another
                                // login, because refreshing is already false.
                                if (task.getErrorCode() == AuthCodes.UNAUTHORIZED_CODE || task.getErrorCode() == AuthCodes.EXPIRED_CODE) {
                                    setUser(context, null);
                                    return;
                                }
                                AuthResponse result = task.getResult();
                                AuthUser authUser = new AuthUser();
                                authUser.setProfile(result.profile);
                                authUser.setUid(result.uid);
                                authUser.setToken(result.token);
                                setUser(context, authUser);
                                // callback is reached only after a new user has been stored.
                                if (callback != null) {
                                    callback.onComplete(task);
                                }
                                return;
                            }
                        });
    }

    public void removeListener(@NonNull AuthStateListener authStateListener) {
        List<AuthStateListener> tmpListeners = this.listeners;
        if (tmpListeners == null) {
            return;
        }
        tmpListeners.remove(authStateListener);
    }

    public void setUser(Context context, AuthUser user) {
        AuthUser old = this.currentUser;
        // Clearing an already empty user does nothing. So if the relogin started by a clear also
        // returns code 5 or 6, the clear-and-refresh cycle stops here.
        if (old == null && user == null) {
            return;
        }

        this.currentUser = user;
        if (user == null) {
            // The stale account is deleted from cache before a fresh visitor login is requested.
            CacheHelper.remove(AUTH_PREF_KEY);
            refreshUser(context, null);
        } else {
            // The user is saved encrypted under AUTH_PREF_KEY, and loadUser reads it back on the
            // next start.
            CacheHelper.putWithEncryption(AUTH_PREF_KEY, user, true);
            VpnProfile.INSTANCE.setUid(user.getUid());
            VpnProfile.INSTANCE.setToken(user.getToken());
        }

        // Replacing uid 'a' with uid 'a' and a new token notifies nobody. Going from null to 'a',
        // 'a' to null, or 'a' to 'b' notifies every listener.
        if (old == null) {
            if (this.currentUser != null)
                notifyListeners();
        } else
            if (this.currentUser == null)
                notifyListeners();
        else if (TextUtils.equals(old.getUid(),
                this.currentUser.getUid()) == false)
            notifyListeners();
    }
}

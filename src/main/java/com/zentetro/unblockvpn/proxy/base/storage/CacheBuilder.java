/*
 * Lazily creates and caches the secure cipher, the Gson serializer and the file wrapper that
 * DefaultCacheStore fetches once in its constructor, all tied to one Context.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

import android.content.Context;

import com.zentetro.unblockvpn.proxy.base.storage.file.FileStorage;
import com.zentetro.unblockvpn.proxy.base.storage.file.FileStorageApi;
import com.zentetro.unblockvpn.proxy.base.storage.gson.GsonStorage;
import com.zentetro.unblockvpn.proxy.base.storage.gson.GsonStorageApi;
import com.zentetro.unblockvpn.proxy.base.storage.secure.SecureCipher;
import com.zentetro.unblockvpn.proxy.base.storage.secure.SecureStorage;
import com.google.gson.GsonBuilder;

public class CacheBuilder {

    private Context context;

    public CacheBuilder(Context context) {
        this.context = context;
    }

    /** 获取上下文 */
    public Context getContext(){
        return context;
    }


    /** 加密存储不可用时返回null */
    private SecureCipher secureStorage;
    /**
     * Returns null when SecureStorage reports itself invalid. Because the field is reset to null,
     * every later call builds and validates a new SecureStorage.
     */
    public SecureCipher getSecureStorage() {
        if (secureStorage == null) {
            secureStorage = new SecureStorage(context);

            if (!secureStorage.isValid()) {
                secureStorage = null;
                return null;
            }
        }

        return secureStorage;
    }

    private GsonStorageApi gsonStorage;
    public GsonStorageApi getGsonStorage() {
        if (gsonStorage == null) {
            // serializeNulls writes null fields into the JSON instead of dropping them.
            gsonStorage = new GsonStorage(new GsonBuilder().serializeNulls().create());
        }

        return gsonStorage;
    }

    private FileStorageApi fileStorage;
    public FileStorageApi getFileStorage() {
        if (fileStorage == null) {
            fileStorage = new FileStorage();
        }

        return fileStorage;
    }

}

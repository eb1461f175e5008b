/*
 * Configures Glide app-wide through the annotated module: a 5 MB memory cache, a 20 MB disk cache
 * and RGB_565 as default decode format. applyOptions fills the two path fields first, then
 * getDiskCacheDir picks the external cache directory when storage is mounted and one exists, else
 * internal cache.
 */
package com.zentetro.unblockvpn.proxy.tool.glide;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 配置glide相关参数
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    /**
     * Both stay null until applyOptions sets them; getDiskCacheDir called earlier would give a
     * path of null/GlideDisk.
     */
    private String externalStoragePath = null;
    private String internalCachePath = null;

    private String getDiskCacheDir() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && externalStoragePath != null ? externalStoragePath : internalCachePath;
    }

    // 禁用清单解析
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide scanning the manifest for module entries; configuration
        // comes from this annotated module.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        internalCachePath = context.getCacheDir().getPath();
        File externalCacheDir = context.getExternalCacheDir();
        externalStoragePath = externalCacheDir != null ? externalCacheDir.getPath() : null;
        // 1024 * 1024 * 5 = 5,242,880 bytes for decoded resources in an LRU cache; 1024 * 1024 *
        // 20 = 20,971,520 bytes on disk under GlideDisk.
        int memoryCacheSizeBytes = 1024 * 1024 * 5;     // 5mb
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        int diskCacheSize = 1024 * 1024 * 20;           // 20mb
        builder.setDiskCache(new DiskLruCacheFactory(getDiskCacheDir() + "/GlideDisk", diskCacheSize));
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }

}

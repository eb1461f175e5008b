/*
 * Keeps one file per key under a directory that init sets; the other methods resolve the key
 * against that static directory, so init must run first, and each read or write handles the whole
 * file as UTF-8 text.
 */
package com.zentetro.unblockvpn.proxy.base.storage.helper;

import android.content.Context;

import com.zentetro.unblockvpn.proxy.base.storage.StorageKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File backend of CacheHelper for "file" keys: one file per key in the app's private
 * directory StorageKeys.COMMON_STORAGE_NAME.
 */
public class FileHelper {

    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), StorageKeys.COMMON_STORAGE_NAME);
        dir.mkdirs();
    }

    public static boolean exists(String key) {
        return new File(dir, key).exists();
    }

    public static String read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the loop reads until the buffer is full or
            // the stream ends, because one read may return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            // Only the bytes actually read are decoded, in case the file got shorter meanwhile.
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean write(String key, String content) {
        // FileOutputStream truncates an existing file, so a write replaces the old content.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean delete(String key) {
        return new File(dir, key).delete();
    }
}

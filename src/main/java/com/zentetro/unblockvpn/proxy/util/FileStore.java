/*
 * Small file helpers: writeText replaces a file's content with a string, and readObject
 * deserializes one Java object from a file. Both return quietly on a null file. I/O and
 * class-lookup errors are printed and swallowed, and each opened stream is closed in finally.
 */
package com.zentetro.unblockvpn.proxy.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 本地文件读写工具类
 */
public class FileStore {
    public static void writeText(File txtStoreFile, String text) {

        if(txtStoreFile == null) return;

        FileWriter fileWriter = null;
        try {
            // FileWriter without the append flag truncates the file, so the previous content is
            // replaced, not extended.
            fileWriter = new FileWriter(txtStoreFile);
            fileWriter.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从本地文件中读取序列化对象，文件为空时返回null
     * @param storeFile 存储文件
     */
    public static <T> T readObject(File storeFile){
        if(storeFile == null) return null;
        T obj = null;
        ObjectInputStream inputStream = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(storeFile.toString());
            // An empty file is detected here and yields null, because an ObjectInputStream on an
            // empty stream throws EOFException while reading its header.
            if(fi.available() != 0) {
                inputStream = new ObjectInputStream(fi);
                //noinspection unchecked
                obj= (T) inputStream.readObject();
            }
        } catch (IOException e) {
            // On a missing file, a corrupt stream or an unknown class, the error is printed and
            // the method returns null, as it does for an empty file.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The wrapper is closed first, and the file stream is closed again after it; a second
            // close on a FileInputStream does nothing harmful.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }


}

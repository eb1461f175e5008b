/*
 * Provides AES/CBC/PKCS5PADDING encryption and decryption with a key derived from the raw resource
 * zz. deriveKey reads that resource, turns the lowest bit of each group of four bytes into one hex
 * digit and passes the hex string through StringCodec.decode. encrypt and decrypt derive the key
 * again on every call and report any failure by returning null.
 */
package com.zentetro.unblockvpn.proxy.crypto;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.support.codec.StringCodec;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 加密辅助类，用于在需要的时候，加密或解密数据
 *
 */
public class CryptoHelper {


    /**
     * Key 派生算法，每四个字节一组，每个字节取最低位，组成四位二进制数字，转换为十六进制字符后拼接在一起
     */
    @WorkerThread
    @Nullable
    public  static byte[] deriveKey(Context context){
        byte[] keys = readKeyResource(context);
        if (keys == null){
            return null;
        }
        String schemes = "";
        StringBuilder orig = new StringBuilder();
        // Trailing bytes beyond a multiple of four are ignored. Example: bytes 3, 2, 5 and 8 have
        // low bits 1, 0, 1 and 0, giving binary 1010, value 10 and hex digit a.
        for (int i = 0 ;i < keys.length - (keys.length % 4); i += 4){
            int v0 = keys[i] & 1;
            int v1 = keys[i+1] & 1;
            int v2 = keys[i+2] & 1;
            int v3 = keys[i+3] & 1;
            schemes =("" + v0 + v1 + v2 + v3);
            int y = Integer.parseInt(schemes,2);
            orig.append(Integer.toString(y, 16));
        }
        String code = StringCodec.decode(orig.toString());
        // The key bytes use the platform default charset. AES accepts only 16, 24 or 32 of them;
        // any other length makes init fail, and the callers then return null.
        return code.getBytes();
    }

    /**
     * 生成一个 16 位的随机字母数字字符串
     */
    public static String generateRandomKey(){
        return RandomStringUtils.randomAlphanumeric(16);
    }

    /*
     * 读取 raw 资源中的密钥数据，读取失败时返回 null
     */
    @Nullable
    private static byte[] readKeyResource(Context context){
        byte[] keys = null;
        Resources res = context.getResources();
        InputStream is = null;
        try{
            is = res.openRawResource(R.raw.zz);
            // The buffer is sized by available() and filled with a single read call.
            keys = new byte[is.available()];
            is.read(keys);
        }catch (Throwable ex){
            ex.printStackTrace();
            return null;
        }finally {
            if (is != null){
                try {
                    is.close();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
        return keys;
    }


    /*
     * 算法 AES/CBC/PKCS5PADDING 加解密，
     * 参数：
     * iv -- 初始向量
     * 加密 key -- 由 deriveKey 从资源文件派生
     */


    @WorkerThread
    public static String decrypt(Context context, String iv, byte[] encryptedData) {
        try {
            byte[] rawKey = deriveKey(context);
            // The IV string must give exactly 16 bytes for CBC, or init throws and null is
            // returned.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // A wrong key, IV or padding makes doFinal throw, which also ends in null.
            byte[] original = cipher.doFinal(encryptedData);
            String originalString = new String(original);
            return originalString;
        }catch (Throwable ex){
            ex.printStackTrace();
        }
        return null;
    }


    @WorkerThread
    @Nullable
    public static byte[] encrypt(Context context, String iv, String orignialContent){
        try {
            byte[] rawKey = deriveKey(context);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(orignialContent.getBytes());
            return encrypted;
        }catch (Throwable ex){
            ex.printStackTrace();
        }
        return null;
    }

}

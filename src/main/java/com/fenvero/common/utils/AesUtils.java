/*
 * Encrypts and decrypts strings with AES in CBC mode, taking and returning Base64 text. Both
 * methods derive the same key from the caller's key and the SDK app id, so a value decrypts only
 * under the key and app id it was encrypted with.
 */
package com.fenvero.common.utils;

import android.util.Base64;

import com.fenvero.common.MySdk;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String ALGORITHM = "AES/CBC/PKCS7Padding";
    private static final String CHARSET_NAME = "UTF-8";
    private static final String AES_NAME = "AES";
    public static final String IV = "1954682168745975";

    public static String encrypt(String msg, String key) {
        byte[] bytes = null;
        try {
            // The key material is "my" + key + app id passed through MD5Util; its first 16
            // characters become the AES key and must encode to exactly 16 UTF-8 bytes, or init
            // throws and null results.
            String md5 = MD5Util.md5("my" + key + MySdk.getInstance().getBaseConfig().getAppid());
            String aesKey = md5.substring(0, 16);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            SecretKey secretKey = new SecretKeySpec(aesKey.getBytes(CHARSET_NAME), AES_NAME);
            // The IV string is 16 ASCII digits, giving the 16-byte IV that AES-CBC requires;
            // decrypt must build the same one.
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            bytes = cipher.doFinal(msg.getBytes(CHARSET_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed encryption gives null, as a failed decrypt does.
        return bytes == null ? null : new String(Base64.encode(bytes, Base64.NO_WRAP));
    }

    /**
     * aes 解密
     */
    public static String decrypt(String msg, String key) {
        try {
            String md5 = MD5Util.md5("my" + key + MySdk.getInstance().getBaseConfig().getAppid());
            String aesKey = md5.substring(0, 16);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            SecretKey secretKey = new SecretKeySpec(aesKey.getBytes(CHARSET_NAME), AES_NAME);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // DEFAULT decoding accepts the unwrapped output of encrypt as well as line-wrapped
            // input.
            byte[] source = Base64.decode(msg, Base64.DEFAULT);
            byte[] bytes = cipher.doFinal(source);
            return new String(bytes, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

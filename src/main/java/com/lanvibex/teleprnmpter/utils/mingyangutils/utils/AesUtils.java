/*
 * Encrypts strings with AES in CBC mode with PKCS7 padding into Base64 text and decrypts that text
 * back. encrypt and decrypt wrap the password in a "my" prefix, while encrypt2 and decrypt2 use
 * "sqx"; both use the same suffix. Text therefore only comes back through the matching pair with
 * the same password. Each method derives its key through MD5Util, uses the one shared IV, and
 * returns null when the cipher fails.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.utils;

import android.util.Base64;

import com.fenvero.common.utils.MD5Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final String AES_NAME = "AES";

    public static final String ALGORITHM = "AES/CBC/PKCS7Padding";
    /**
     * Its 16 characters give the 16 bytes, one AES block, that CBC needs as an IV.
     */
    public static final String IV = "1954682168745975";

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * @param content  加密的字符串
     * @param password 加密的密码/秘钥
     */
    public static String encrypt(String content, String password) {
        // The first 16 characters of the MD5Util result form the key, 128 bits when each character
        // encodes to one byte. A null password is concatenated as the text "null". Unlike decrypt,
        // this line runs outside the try block, so an exception here reaches the caller instead of
        // producing null.
        password = MD5Util.md5("my" + password + "aitcq").substring(0, 16);
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(CHARSET_NAME), AES_NAME), new IvParameterSpec(IV.getBytes()));
            encrypted = cipher.doFinal(content.getBytes(CHARSET_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 on one line, and decrypt reads it with DEFAULT, which accepts
        // text with or without line breaks.
        return encrypted == null ? null : new String(Base64.encode(encrypted, Base64.NO_WRAP));
    }

    public static String encrypt2(String content, String password) {
        password = MD5Util.md5("sqx" + password + "aitcq").substring(0, 16);
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(CHARSET_NAME), AES_NAME), new IvParameterSpec(IV.getBytes()));
            encrypted = cipher.doFinal(content.getBytes(CHARSET_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted == null ? null : new String(Base64.encode(encrypted, Base64.NO_WRAP));
    }

    /**
     * @param content  解密的字符串
     * @param password 解密的密码/秘钥
     */
    public static String decrypt(String content, String password) {
        String decrypted = null;
        try {
            password = MD5Util.md5("my" + password + "aitcq").substring(0, 16);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(CHARSET_NAME), AES_NAME), new IvParameterSpec(IV.getBytes()));
            decrypted = new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static String decrypt2(String content, String password) {
        String decrypted = null;
        try {
            password = MD5Util.md5("sqx" + password + "aitcq").substring(0, 16);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(CHARSET_NAME), AES_NAME), new IvParameterSpec(IV.getBytes()));
            decrypted = new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }
}

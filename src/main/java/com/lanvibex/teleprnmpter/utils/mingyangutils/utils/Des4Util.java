/*
 * Encrypts strings with DES into Base64 text and decrypts that text, using the provider's default
 * mode and padding for "DES". encrypt and decrypt wrap the password in "my", and encrypt2 and
 * decrypt2 wrap it in "sqx", each with the same suffix, so only matching pairs recover text. Key
 * bytes come directly from the wrapped password through DESKeySpec. Any failure is logged under
 * TAG and returns null. Two private helpers convert between bytes and uppercase hex.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.utils;

import android.util.Base64;
import android.util.Log;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des4Util {
    private static final String TAG = "Des4Util";

    /**
     * 字节数组转为大写的16进制字符串
     *
     * @param bt 字节数组
     * @return 16进制字符串
     */
    private static String byte2String(byte[] bt) {
        // Each byte is masked with 0xFF so negatives map to 0..255, then padded to two digits:
        // byte 10 gives "0A" and byte -1 gives "FF". A null array yields an empty string.
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (int i = 0; bt != null && i < bt.length; i++) {
            tmp = Integer.toHexString(bt[i] & 0XFF);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 16进制字符组成的字节数组还原为字节数组
     *
     * @param b 16进制字符的字节
     * @return byte[]
     */
    private static byte[] hex2byte(byte[] b) {
        // Every byte takes two hex characters, so an odd length cannot be decoded.
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException();// 长度不是偶数则抛出异常
        }
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            // "0A" parses to 10, and "FF" parses to 255, which the cast turns back into -1.
            String item = new String(b, n, 2);
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * des解密把String字符串
     *
     * @param message  要解密的字符串
     * @param password 解密的密钥
     */
    public static String decrypt(String message, String password) {
        try {
            password = "my" + password + "aitcq";
            // DESKeySpec reads only the first 8 bytes, so the key is "my" plus the first six
            // password bytes, filled from the suffix when the password is shorter. For example,
            // "ab" gives "myabaitc". An empty password leaves only the 7 bytes of "myaitcq", which
            // DESKeySpec rejects, so the method returns null.
            DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    "DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            // The decrypted bytes become a String in the platform charset, which is UTF-8 on
            // Android, matching the getBytes call in encrypt.
            return new String(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.e(TAG, "Decrypt error: " + e.getMessage());
        }
        return null;
    }

    public static String decrypt2(String message, String password) {
        try {
            // With the three-character "sqx" prefix, only the first five password bytes reach the
            // key.
            password = "sqx" + password + "aitcq";
            DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    "DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            return new String(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)));
        } catch (Exception e) {
            Log.e(TAG, "Decrypt error: " + e.getMessage());
        }
        return null;
    }

    /**
     * des加密为Base64编码的字符串
     *
     * @param message  要加密的字符串
     * @param password 加密的密钥
     */
    public static String encrypt(String message, String password) {
        try {
            password = "my" + password + "aitcq";
            byte[] key = "12345678".getBytes();
            IvParameterSpec iv = new IvParameterSpec(key);
            DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    "DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            // The same "DES" transformation and key derivation as in decrypt let decrypt reverse
            // this output.
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            return new String(Base64.encode(cipher.doFinal(message.getBytes()),
                    Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(TAG, "Encrypt error: " + e.getMessage());
        }
        return null;
    }

    /**
     * des加密为Base64编码的字符串
     *
     * @param message  要加密的字符串
     * @param password 加密的密钥
     */
    public static String encrypt2(String message, String password) {
        try {
            password = "sqx" + password + "aitcq";
            byte[] key = "12345678".getBytes();
            IvParameterSpec iv = new IvParameterSpec(key);
            DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    "DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            return new String(Base64.encode(cipher.doFinal(message.getBytes()),
                    Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(TAG, "Encrypt error: " + e.getMessage());
        }
        return null;
    }
}

/*
 * Computes the MD5 digest of a string and writes it as hex text, through one static method with no
 * shared state.
 */
package com.fenvero.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits; null hashes as "".
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking after the shift drops the sign extension of negative bytes: the byte -1
                // (0xFF) gives 15 twice and is written "ff", so each byte always yields two
                // digits.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

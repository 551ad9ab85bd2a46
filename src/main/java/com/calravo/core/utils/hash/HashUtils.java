/*
 * Hashes a text's UTF-8 bytes with MD5 into hex. If MD5 is unavailable, it falls back to the
 * decimal String.hashCode, which has a different form.
 */
package com.calravo.core.utils.hash;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for naming files after what they hold.
 */
public class HashUtils {

    /**
     * The MD5 of the text as 32 lowercase hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so byte -1 prints as "ff" and not as
                // a negative number.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}

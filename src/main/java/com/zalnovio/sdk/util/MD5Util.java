/*
 * Hashes text with MD5 and renders the digest as hex.
 */
package com.zalnovio.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Sixteen digest bytes give 32 hex characters; %02x keeps leading zeros, so byte 5
                // becomes "05".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a null text included, surfaces unchecked.
            throw new IllegalStateException(e);
        }
    }
}

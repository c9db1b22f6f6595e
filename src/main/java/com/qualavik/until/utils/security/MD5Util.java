/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 hex digits, in lower or upper case.
 */
package com.qualavik.until.utils.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as hex text.
 */
public class MD5Util {

    public static String toMd5(byte[] bytes, boolean lowerCase) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff keeps negative bytes positive, so the byte -1 prints as ff
                // rather than as a sign-extended value.
                sb.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

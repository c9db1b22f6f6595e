package com.qualavik.until.aes;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the app's token key; the result is Base64 text.
 */
public class AES {
    private static final String KEY_SEED = "hituappmedia";
    private final SecretKeySpec key;

    public AES() {
        try {
            // The MD5 digest is 16 bytes, so the key is AES-128, and every instance gets the same
            // key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes("UTF-8"));
            key = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The encrypted bytes as Base64 (no line breaks), or null when the input is null. */
    public String encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // A Cipher is built per call because Cipher objects keep state between calls; one AES
            // instance may serve several threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

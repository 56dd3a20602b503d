/*
 * One shared instance whose encrypt and decrypt build a fresh Cipher on every call, so no cipher
 * state carries over from one call to the next.
 */
package com.britevik.fenxianggou.utils.md5;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding; key (32 chars) and iv (16 chars) are taken as ASCII bytes, cipher text is Base64 without line breaks.
 */
public class AESOperator {

    private static final AESOperator instance = new AESOperator();

    public static AESOperator getInstance() {
        return instance;
    }

    public String encrypt(String text, String iv, String key) throws Exception {
        // The plaintext goes in as UTF-8. A key of 16, 24 or 32 bytes selects AES-128, -192 or
        // -256, and any other length makes init throw.
        byte[] out = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text, String iv, String key) throws Exception {
        // A wrong key or iv, or damaged input, normally fails in doFinal with a padding exception
        // rather than returning garbled text.
        byte[] out = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The iv must be exactly 16 bytes, the AES block size, or init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }
}

// The shop's crypto as the app uses it: MD5 as lower-case hex, AES/CBC/PKCS5Padding with ASCII key/IV, Base64 without line breaks.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private Crypto() {
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String enc(String plain, String iv, String key) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), iv, key));
    }

    public static String dec(String cipher, String iv, String key) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(cipher), iv, key), StandardCharsets.UTF_8);
    }

    static byte[] aes(int mode, byte[] in, String iv, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}

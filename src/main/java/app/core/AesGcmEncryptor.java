/*
 * Encrypts a string with AES-GCM under a 16-byte key and returns Base64 text that carries its own
 * random IV, so the same input gives different output on each call. A reader must split off the
 * first 12 bytes as the IV before decrypting the rest.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmEncryptor {
    private static final int AES_KEY_SIZE = 16;
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_LENGTH = 128;
    public static final AesGcmEncryptor INSTANCE = new AesGcmEncryptor();
    private static byte[] cachedKey;

    // Returns Base64 of the random IV followed by the ciphertext and tag
    public static String encrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = cachedKey;
        // When cachedKey is null, the key is the UTF-8 bytes of a fixed string copied into a
        // 16-byte array: longer input is cut to 16 bytes and shorter input is zero-padded.
        if (rawKey == null) {
            byte[] keyBytes = "CHANGE_ME_KEY_16".getBytes(StandardCharsets.UTF_8);
            byte[] rawKey2 = new byte[16];
            System.arraycopy(keyBytes, 0, rawKey2, 0, Math.min(keyBytes.length, 16));
            rawKey = rawKey2;
        }
        byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE, and the tag length is in bits, so doFinal appends a
        // 16-byte tag.
        cipher.init(1, new SecretKeySpec(rawKey, "AES"), new GCMParameterSpec(GCM_TAG_LENGTH, iv));
        byte[] plainBytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] cipherBytes = cipher.doFinal(plainBytes);
        byte[] combined = new byte[iv.length + cipherBytes.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(cipherBytes, 0, combined, iv.length, cipherBytes.length);
        // Flag 2 is Base64.NO_WRAP, so there are no line breaks; a 5-byte UTF-8 input gives 12 + 5
        // + 16 = 33 bytes, encoded as 44 characters.
        String encodeToString = Base64.encodeToString(combined, 2);
        return encodeToString;
    }
}

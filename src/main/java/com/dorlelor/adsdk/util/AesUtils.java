/*
 * Wraps AES-CBC with PKCS5 padding and Base64 for string payloads. Encryption draws a fresh random
 * IV on each call, and the cipher result is Base64-encoded. Decryption expects the Base64 input to
 * carry the 16-byte IV in front of the ciphertext. Crypto failures are sent to ErrorReporter and
 * come back as null, or as an empty string from aesDecryptBase64.
 */
package com.dorlelor.adsdk.util;

import android.util.Base64;

import com.dorlelor.adsdk.diagnostics.ErrorReporter;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    /**
     * Text bytes use the platform default charset; NO_WRAP keeps the output on one line.
     */
    public static String base64Encode(String plainText) {
        return new String(Base64.encode(plainText.getBytes(), Base64.NO_WRAP));
    }

    public static String aesDecryptBase64(String encodedText, String keyStr) {
        String decodedStr = "";

        try {
            // Decoded bytes split as IV then ciphertext, e.g. 48 bytes give a 16-byte IV and 32
            // bytes of ciphertext. Fewer than 16 bytes gives a negative array size, which is
            // caught, so "" is returned.
            byte[] rawByte = Base64.decode(encodedText, Base64.NO_WRAP);
            byte[] ivParam = new byte[16];
            byte[] contentData = new byte[rawByte.length - 16];

            System.arraycopy(rawByte, 0, ivParam, 0, 16);
            System.arraycopy(rawByte, 16, contentData, 0, rawByte.length - 16);

            // The key string's bytes must number exactly 16, or aesDecrypt returns null and the
            // result stays "".
            byte[] decodedByte = aesDecrypt(ivParam, contentData, keyStr.getBytes());
            if (decodedByte != null) {
                decodedStr = new String(decodedByte);
            }
        } catch (Exception ignored) {
            // do nothing
        }

        return decodedStr;
    }

    /**
     * Returns null for null or empty content, or when the key is not a length the cipher accepts.
     */
    public static byte[] aesEncrypt(byte[] content, byte[] aesKey) {
        if (content != null && aesKey != null) {
            if (content.length > 0) {
                try {
                    Cipher ex = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    SecretKeySpec secretkey = new SecretKeySpec(aesKey, "AES");
                    byte[] iv = new byte[ex.getBlockSize()];
                    new SecureRandom().nextBytes(iv);
                    IvParameterSpec ivspec = new IvParameterSpec(iv);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    ex.init(1, secretkey, ivspec);
                    byte[] encryptedData = ex.doFinal(content);
                    return encryptedData;
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
                    ErrorReporter.getHandler().report(e);
                }
            }
        }

        return null;
    }

    private static byte[] aesDecrypt(byte[] ivParam, byte[] encryptedBytes, byte[] aesKey) {
        if (encryptedBytes != null && aesKey != null) {
            // Only 16-byte keys, that is AES-128, are accepted here.
            if (encryptedBytes.length > 0 && aesKey.length == 16) {
                try {
                    Cipher ex = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
                    IvParameterSpec ivSpec = new IvParameterSpec(ivParam);
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    ex.init(2, key, ivSpec);
                    byte[] decryptedData = ex.doFinal(encryptedBytes);

                    return decryptedData;
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
                    ErrorReporter.getHandler().report(e);
                }
            }
        }

        return null;
    }

    public static byte[] aesEncryptBase64(String content, String aesKey) {
        // The key text is prepended to the content, so the plaintext starts with the key's bytes.
        byte[] encryptData = aesEncrypt(aesKey.concat(content).getBytes(), aesKey.getBytes());
        return Base64.encode(encryptData, Base64.NO_WRAP);
    }
}

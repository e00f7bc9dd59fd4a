package com.dorlelor.adsdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
    }

    /**
     * The MD5 of the text's UTF-8 bytes, in lower-case hex.
     */
    public static String hash(String text) throws NoSuchAlgorithmException {
        // MD5 always gives 16 bytes, so the result is always 32 hex characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // A Byte formats as unsigned: -1 gives "ff", not "ffffffff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

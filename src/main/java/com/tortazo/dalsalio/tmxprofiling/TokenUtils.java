package com.tortazo.dalsalio.tmxprofiling;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

// Written for the build: the helpers DeviceKeySigner uses to fill a profile token.
public final class TokenUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String randomString(int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return out.toString();
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeString(String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private TokenUtils() {
    }
}

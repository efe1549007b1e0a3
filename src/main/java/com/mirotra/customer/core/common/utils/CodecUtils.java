/*
 * Static helpers whose only shared state is the SecureRandom instance. Several checks come in
 * pairs where one name delegates to the other, so both spellings always agree. sha256 and toHex
 * chain: the 32 digest bytes become a 64-character lower-case string. When the digest is missing,
 * sha256 gives null and toHex turns that into an empty string.
 */
package com.mirotra.customer.core.common.utils;

import com.mirotra.customer.core.common.helpers.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;

/**
 * Null-safe checks for strings and collections, and the SHA-256 / hex helpers used for the
 * passcode hash.
 */
public class CodecUtils {

    /**
     * Fixed value handed to subscribers that only wait for completion and need no result.
     */
    public static final Object LOCK = new Object();

    /**
     * Source of the passcode salt.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(CharSequence value) {
        return isNullOrEmpty(value);
    }

    /**
     * Delegates, so null and empty collections give the same answer as isCollectionEmpty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return isCollectionEmpty(collection);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Two nulls count as equal; a null and a non-null value do not.
     */
    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        // For a non-null first value, the first value's own equals decides.
        return first.equals(second);
    }

    /**
     * Returns the first argument unless it is null; the fallback may itself be null.
     */
    public static <T> T firstNonNull(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Hashes length bytes of data starting at offset. Returns null if the platform has no
     * SHA-256 digest.
     */
    public static byte[] sha256(byte[] data, int offset, int length) {
        try {
            // A new MessageDigest is made on each call, so concurrent callers share no digest
            // state.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // MessageDigest.update throws when offset and length fall outside data, and the catch
            // below does not cover that.
            digest.update(data, offset, length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Lower-case hex, two characters per byte; null gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte into 0 to 255; for example, byte -1 becomes
            // 255.
            int value = bytes[i] & 0xFF;
            // The high nibble is written first: 255 >>> 4 is 15 and 255 & 0x0F is 15, so -1 prints
            // as "ff", while 10 prints as "0a".
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(chars);
    }
}

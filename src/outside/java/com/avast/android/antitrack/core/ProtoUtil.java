package com.avast.android.antitrack.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Objects;

/** Helper methods for working with {@link ProtoMessage} data. */
public final class ProtoUtil {

    /** UTF-8 is used to make byte-array-to-string conversions. */
    public static final Charset utf8 = Charset.forName("UTF-8");

    /** An empty byte array. */
    public static final byte[] emptyBytes;

    static {
        Charset.forName("ISO-8859-1");
        emptyBytes = new byte[0];
        ByteBuffer.wrap(emptyBytes);
        BufferUtil.newInstance(emptyBytes, 0, emptyBytes.length, false);
    }

    /** Checks that the given value is non-null. Throws {@link NullPointerException} if it is null. */
    public static <T> T requireNonNullValue(final T value) {
        return Objects.requireNonNull(value);
    }

    /** Checks that the given value is non-null. Throws {@link NullPointerException} if it is null. */
    public static <T> T requireNonNullMessage(final T value, final String message) {
        return Objects.requireNonNull(value, message);
    }

    /** Hashes a boolean the way {@link Boolean#hashCode()} does. */
    public static int hashBoolean(final boolean b) {
        return b ? 1231 : 1237;
    }

    /**
     * Hashes a long the way {@link Long#hashCode()} does.
     */
    public static int hashLong(final long n) {
        return (int) (n ^ (n >>> 32));
    }

    /** Hashes a byte array; a hash of 0 is replaced by 1. */
    public static int hashBytes(final byte[] bytes) {
        // The length seeds the hash. For example, bytes {1, 2} give 2*31+1 = 63, then 63*31+2 =
        // 1955.
        final int newHash = updateHash(bytes.length, bytes, 0, bytes.length);
        return newHash == 0 ? 1 : newHash;
    }

    /** Helper method for incrementally computing hashcodes. */
    public static int updateHash(final int hash, final byte[] bytes, final int offset, final int length) {
        int newHash = hash;
        // Arithmetic wraps on int overflow. Bytes are signed, so values above 0x7F add negative
        // amounts.
        for (int i = offset; i < offset + length; ++i) {
            newHash = newHash * 31 + bytes[i];
        }
        return newHash;
    }

    /** Merges the second message into a builder of the first one and returns the partial result. */
    public static Object mergeMessages(final Object msg1, final Object msg2) {
        // Both arguments must be ProtoMessage instances, or a ClassCastException is thrown.
        final ProtoMessageBuilder builder = ((ProtoMessage) msg1).toBuilder();
        builder.mergeFrom((ProtoMessage) msg2);
        return builder.buildPartial();
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8Util.isValid(bytes);
    }

    /** Decodes bytes as UTF-8. */
    public static String bytesToString(byte[] bytes) {
        // Malformed UTF-8 sequences are replaced with the replacement character rather than
        // rejected.
        return new String(bytes, utf8);
    }

    public static boolean isLazy(final ProtoMessage msg) {
        if (msg instanceof GeneratedMessage) {
            final GeneratedMessage message = (GeneratedMessage) msg;
        }
        return false;
    }
}

/*
 * Turns bytes into upper-case hex, and an int into four big-endian bytes.
 */
package com.evvolin.prirozo2.utils;

public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits, so the byte 0xA5 prints as A5.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** The int as four bytes, most significant first. */
    public static byte[] IntToByte(int value) {
        // Unsigned shifts and the casts keep the low eight bits of each part: 258 gives 0, 0, 1,
        // 2.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}

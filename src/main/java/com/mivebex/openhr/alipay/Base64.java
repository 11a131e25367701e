/*
 * Converts bytes to Base64 text and back, using a 64-character alphabet and a reverse lookup table
 * built once in the static block. encode packs every three bytes into a 24-bit number and writes
 * it as four 6-bit characters, padding a short tail with "=". decode removes whitespace, checks
 * the length, characters and padding, then unpacks each four-character group into up to three
 * bytes.
 */
package com.mivebex.openhr.alipay;

/**
 * Standard Base64 (RFC 4648, with padding): encode bytes to text and back. decode returns null for
 * text that is not Base64.
 */
public final class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for a character outside the alphabet, so decode
     * can reject it.
     */
    private static final int[] INDEX = new int[128];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Each full or partial group of 3 bytes becomes 4 characters, so 5 bytes give capacity 8.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 2 < data.length) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            sb.append(ALPHABET[(n >> 18) & 0x3f]).append(ALPHABET[(n >> 12) & 0x3f])
                    .append(ALPHABET[(n >> 6) & 0x3f]).append(ALPHABET[n & 0x3f]);
            i += 3;
        }
        // One or two bytes are left over when the length is not a multiple of 3. Example: the
        // single byte 0x4D gives indexes 19 and 16, so the output is "TQ==".
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >> 18) & 0x3f]).append(ALPHABET[(n >> 12) & 0x3f]).append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >> 18) & 0x3f]).append(ALPHABET[(n >> 12) & 0x3f])
                    .append(ALPHABET[(n >> 6) & 0x3f]).append('=');
        }
        return sb.toString();
    }

    /**
     * Decodes Base64 text; whitespace is skipped. Null when the text is null or not valid.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                clean.append(c);
            }
        }
        String s = clean.toString();
        // After whitespace is removed, only whole four-character groups are accepted; "TQ="
        // returns null.
        if (s.length() % 4 != 0) {
            return null;
        }
        int padding = 0;
        if (s.endsWith("==")) {
            padding = 2;
        } else if (s.endsWith("=")) {
            padding = 1;
        }
        // Example: "TQ==" gives 4 / 4 * 3 - 2 = 1 output byte.
        byte[] out = new byte[s.length() / 4 * 3 - padding];
        int o = 0;
        for (int i = 0; i < s.length(); i += 4) {
            int n = 0;
            for (int j = 0; j < 4; j++) {
                char c = s.charAt(i + j);
                int v;
                if (c == '=') {
                    // '=' is accepted only in the last group and only at its third or fourth
                    // position, where it counts as zero bits.
                    if (i + 4 != s.length() || j < 2) {
                        return null;
                    }
                    v = 0;
                } else {
                    // Characters above 127 lie outside INDEX, so they are rejected without a
                    // lookup.
                    v = c < 128 ? INDEX[c] : -1;
                    if (v < 0) {
                        return null;
                    }
                }
                n = (n << 6) | v;
            }
            // The bounds checks drop the zero bytes that padding produces in the last group.
            if (o < out.length) {
                out[o++] = (byte) ((n >> 16) & 0xff);
            }
            if (o < out.length) {
                out[o++] = (byte) ((n >> 8) & 0xff);
            }
            if (o < out.length) {
                out[o++] = (byte) (n & 0xff);
            }
        }
        return out;
    }
}

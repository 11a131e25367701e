package com.mivebex.openhr.utils;

import android.text.TextUtils;

/**
 * Cuts text to a byte budget where a Chinese (non-ASCII) character counts 2 and an ASCII one 1.
 */
public class CalTextLengthUtil {

    /**
     * Length of the text counted as described above.
     */
    public static int calLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * The longest beginning of text whose counted length is at most maxLength. A surrogate pair is
     * never cut in two.
     */
    public static String handleText(String text, int maxLength) {
        if (TextUtils.isEmpty(text) || calLength(text) <= maxLength) {
            return text;
        }
        int length = 0;
        int end = 0;
        while (end < text.length()) {
            int count = Character.charCount(text.codePointAt(end));
            int weight = text.charAt(end) < 128 ? 1 : 2 * count;
            if (length + weight > maxLength) {
                break;
            }
            length += weight;
            end += count;
        }
        return text.substring(0, end);
    }
}

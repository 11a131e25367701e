package com.mivebex.openhr.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stores text without 4-byte characters, so emoji are sent as "[[hex]]" (the UTF-16 code
 * units of the character, e.g. 😀 is "[[d83dde00]]") and turned back on display.
 */
public class EmojiUtil {

    private static final Pattern ENCODED = Pattern.compile("\\[\\[([0-9a-fA-F]{8})]]");

    /**
     * Replaces every character outside the Basic Multilingual Plane by its "[[hex]]" form.
     */
    public static String emojiConvert(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < text.length()
                    && Character.isLowSurrogate(text.charAt(i + 1))) {
                char low = text.charAt(i + 1);
                sb.append("[[").append(String.format("%04x%04x", (int) c, (int) low)).append("]]");
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Turns every "[[hex]]" made by emojiConvert back into its character. Null stays null.
     */
    public static String emojiRecovery(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher matcher = ENCODED.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String hex = matcher.group(1);
            char high = (char) Integer.parseInt(hex.substring(0, 4), 16);
            char low = (char) Integer.parseInt(hex.substring(4, 8), 16);
            String replacement;
            if (Character.isSurrogatePair(high, low)) {
                replacement = new String(new char[]{high, low});
            } else {
                replacement = matcher.group(0);
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}

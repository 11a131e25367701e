package com.mivebex.openhr.utils.ImUtils.pickerimage.utils;

import java.util.UUID;

/**
 * String helpers for file names.
 */
public class StringUtil {

    /** A random UUID without dashes: 32 hex characters. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}

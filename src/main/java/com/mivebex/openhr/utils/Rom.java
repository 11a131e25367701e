package com.mivebex.openhr.utils;

import android.os.Build;

/**
 * Tells the phone maker's system, from the manufacturer and brand of the build.
 */
public class Rom {

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isSamSung() {
        return is("samsung");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}

/*
 * Builds a device id from the ANDROID_ID followed by seven Build fields, and returns the SHA-1
 * digest of that text as lower-case hex.
 */
package com.mivebex.openhr.utils;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable id of this device that needs no permission: the SHA-1 (hex) of the ANDROID_ID and
 * the build's hardware fields.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceUtil.getDeviceId(context));
        sb.append(Build.BOARD).append(Build.BRAND).append(Build.DEVICE)
                .append(Build.HARDWARE).append(Build.MANUFACTURER).append(Build.MODEL)
                .append(Build.PRODUCT);
        return sha1(sb.toString());
    }

    private static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte in 0..255, so every byte becomes exactly two
                // hex digits and the 20-byte digest gives 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Without SHA-1 or UTF-8 support, the unhashed text is returned.
            return text;
        }
    }
}

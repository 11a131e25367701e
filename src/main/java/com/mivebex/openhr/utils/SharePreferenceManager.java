package com.mivebex.openhr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivebex.openhr.MiveBexApplication;

/**
 * Values of the chat part kept in their own preferences file.
 */
public class SharePreferenceManager {

    private static final String FILE_NAME = "jchat_configs";
    private static final String KEY_CACHED_USERNAME = "cached_username";

    private static SharedPreferences getPreferences() {
        return MiveBexApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The IM user name of the last login.
     */
    public static void setCachedUsername(String username) {
        getPreferences().edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static String getCachedUsername() {
        return getPreferences().getString(KEY_CACHED_USERNAME, null);
    }
}

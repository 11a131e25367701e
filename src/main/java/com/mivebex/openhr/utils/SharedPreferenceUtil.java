package com.mivebex.openhr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preference file. put stores the value with the type it has (String,
 * Integer, Boolean, Float, Long; anything else as its text); get returns the stored value with the
 * type of the default.
 */
public class SharedPreferenceUtil {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * A value stored with another type than the default's comes back as the default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    /** Removes every stored value. */
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}

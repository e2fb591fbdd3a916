/*
 * Chooses the SharedPreferences setter or getter by runtime type. Integer and Boolean are kept as
 * their own types; anything else is kept as text in app_prefs.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file. A value is read back with the
 * type of the default given.
 */
public class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, including a Long, is stored as its String.valueOf text; a null
            // value is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs(context).getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        // A null default reads as a String. A default of another type, such as a Long, fails this
        // cast with ClassCastException.
        return prefs(context).getString(key, (String) defaultValue);
    }
}

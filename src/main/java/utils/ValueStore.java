/*
 * Stores named booleans in the value_store preferences file and reads any entry back untyped.
 */
package utils;

import android.content.Context;

/**
 * Named app-wide values, such as the network state under "isNetworking".
 */
public class ValueStore {
    private static final ValueStore instance = new ValueStore();

    public static ValueStore getInstance() {
        return instance;
    }

    public Object get(Context context, String key) {
        // A key that was never stored returns null, so callers must check for null before casting.
        return context.getSharedPreferences("value_store", Context.MODE_PRIVATE).getAll().get(key);
    }

    public void put(Context context, String key, boolean value) {
        context.getSharedPreferences("value_store", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app's session is active, kept in its own SharedPreferences file.
 */
public class SessionState {
    private final Context context;
    private SharedPreferences store;

    public SessionState(Context context) {
        this.context = context;
    }

    public void init() {
        store = context.getSharedPreferences("session_state", Context.MODE_PRIVATE);
    }

    public void setActive(boolean active) {
        store.edit().putBoolean("active", active).apply();
    }
}

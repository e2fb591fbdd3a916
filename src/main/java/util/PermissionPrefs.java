package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has already been through the system permission request, after which
 * only the app's settings screen can grant it.
 */
public class PermissionPrefs {
    private final SharedPreferences prefs;

    private PermissionPrefs(Context context) {
        prefs = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
    }

    public static PermissionPrefs get(Context context) {
        return new PermissionPrefs(context);
    }

    public boolean isAgreed() {
        return prefs.getBoolean("agreed", false);
    }

    public void setAgreed(boolean agreed) {
        prefs.edit().putBoolean("agreed", agreed).apply();
    }
}

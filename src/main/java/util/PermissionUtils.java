/*
 * Sets a stored flag that the system prompt has been used, then asks Android for location, camera
 * and storage permissions in one request. Other methods check a list of permissions or open this
 * app's page in the system settings, which PermissionPrefs points to once the prompt has been
 * used.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the app's permissions, checks them and opens the app's settings screen.
 */
public class PermissionUtils {
    /**
     * Asks for location first (request code 1 reads results 0 and 1), then camera and photos.
     */
    public static void request(Activity activity) {
        // The flag is written before the dialog appears, so it stays set however the user answers.
        PermissionPrefs.get(activity).setAgreed(true);
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    public static void openSettings(Activity activity) {
        // The package Uri selects this app's own details page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Gives true only when every permission is granted; the loop stops at the first one missing,
     * and an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

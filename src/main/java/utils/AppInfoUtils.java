/*
 * Reads this app's PackageInfo from the PackageManager for its version name and code; the package
 * name comes straight from the Context.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's package name and version.
 */
public class AppInfoUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static long getVersionCode(Context context) {
        // The version code comes back as a long, with versionCodeMajor in the upper 32 bits.
        return packageInfo(context).getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is wrapped as unchecked, so callers need no catch block.
            throw new IllegalStateException(e);
        }
    }
}

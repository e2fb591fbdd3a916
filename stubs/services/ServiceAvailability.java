/*
 * Stand-in for the Play services availability check (outside code that can't be had): asks the
 * PackageManager whether Google Play services is installed.
 */
package services;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ServiceAvailability {
    private static final ServiceAvailability INSTANCE = new ServiceAvailability();

    private ServiceAvailability() {
    }

    public static ServiceAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 when the Google Play services package is installed, else 1. */
    public int check(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

/*
 * Tells whether the GPS provider is switched on, not whether the app holds location permission.
 */
package utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Reads the system location switch.
 */
public class GpsUtils {
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

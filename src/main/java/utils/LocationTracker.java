/*
 * Keeps one tracker per application context. When start runs, it first stores the GPS provider's
 * last known location, then registers for updates on the main looper. Each new location is written
 * to PreferenceStore as two strings.
 */
package utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Follows Android's GPS location and stores the last latitude and longitude under
 * SP_LAST_LOCATION_LAT and SP_LAST_LOCATION_LON, where the pages' location requests fall back to.
 * Without a location permission it does nothing; start runs again once one is granted.
 */
public class LocationTracker implements LocationListener {
    private static LocationTracker instance;
    private final Context context;

    private LocationTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationTracker getInstance(Context context) {
        // The comparison is by reference. A different application context gets a new tracker, so
        // the old context is never reused.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    public void start() {
        // Either fine or coarse location is enough; start returns early only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The last known location is stored first, so saved coordinates exist before the first
        // update. It is null when GPS has no earlier location.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        // Updates come at most every 5000 ms and only after a move of at least 10 metres. They
        // arrive on the main thread.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(Location location) {
        // The values are stored as text, so a reader must pass a String default to
        // PreferenceStore.get.
        PreferenceStore.put(context, "SP_LAST_LOCATION_LAT", String.valueOf(location.getLatitude()));
        PreferenceStore.put(context, "SP_LAST_LOCATION_LON", String.valueOf(location.getLongitude()));
    }
}

/*
 * Stand-in for the fused location client (outside code that can't be had): a device service that
 * hands on to Android's LocationManager and its GPS provider.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = context.getSystemService(LocationManager.class);
    }

    /** Each GPS fix reaches the callback on the given looper. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0,
                location -> callback.onLocationResult(new LocationResult(location)), looper);
    }

    /** Succeeds with the last GPS fix, which may be null. */
    public Task<Location> getLastLocation() {
        try {
            return Task.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }
}

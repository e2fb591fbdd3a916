/* Stand-in for the fused location callback (outside code that can't be had). */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult result);
}

/* Stand-in for a fused location request (outside code that can't be had): how often to update. */
package com.google.android.gms.location;

public class LocationRequest {
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The stand-in always uses the GPS provider, the most accurate one, whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }
}

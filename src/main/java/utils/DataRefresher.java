package utils;

import android.content.Context;

import io.ubt.alaeat.customer.platform.PlatformApi;

/**
 * Fetches the app's server data again, e.g. once the network is back.
 */
public class DataRefresher {
    private final Context context;

    private DataRefresher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DataRefresher getInstance(Context context) {
        return new DataRefresher(context);
    }

    public void refresh() {
        PlatformApi.getPostSetting(context);
    }
}

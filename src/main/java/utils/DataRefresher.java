package utils;

import android.content.Context;

import io.ubt.alaeat.customer.platform.PlatformApi;

/**
 * Fetches the app's server data again, e.g. once the network is back.
 */
public class DataRefresher {
    private static DataRefresher instance;
    private final Context context;

    private DataRefresher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new DataRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        PlatformApi.getPostSetting(context);
    }
}

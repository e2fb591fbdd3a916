/*
 * Writes debug lines under a tag the caller gives and info lines under one fixed tag.
 */
package utils;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void print(String message) {
        Log.i("AlaEat", message);
    }
}

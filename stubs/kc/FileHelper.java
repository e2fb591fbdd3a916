/*
 * Stand-in for the picture selector library's file helper (outside code that can't be had): the
 * selector's cache folder of cropped and compressed pictures.
 */
package kc;

import android.content.Context;

import java.io.File;

public class FileHelper {
    /** The selector's cache folder, created when missing. */
    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** Deletes every file in the selector's cache folder. */
    public static void cleanCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }
}

package diagnostics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends trace lines to debug_trace.log in the app's files folder, so start-up paths can be read
 * back after the fact.
 */
public class DebugTrace {
    public static final String FILE_NAME = "debug_trace.log";

    public static void record(Context context, String line) {
        Log.d("DebugTrace", line);
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e("DebugTrace", "cannot write trace", e);
        }
    }
}

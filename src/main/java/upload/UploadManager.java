package upload;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import network.ApiClient;

/**
 * Uploads a picture to the API server and reports the outcome to a Handler: message 30 with the
 * server's JSON answer (holding "url") on success, message 31 with the error text on failure.
 */
public class UploadManager {
    private static final UploadManager instance = new UploadManager();

    public static UploadManager getInstance() {
        return instance;
    }

    public void uploadImage(Context ctx, File file, Handler handler) {
        new Thread(() -> {
            try {
                handler.obtainMessage(30, ApiClient.postFile("/upload", file)).sendToTarget();
            } catch (Exception e) {
                handler.obtainMessage(31, e.getMessage()).sendToTarget();
            }
        }).start();
    }
}

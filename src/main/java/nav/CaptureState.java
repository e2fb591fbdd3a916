package nav;

import android.net.Uri;

/**
 * Where the camera writes the photo being taken; read back when the camera answers.
 */
public class CaptureState {
    public static Uri imageUri;
}

/*
 * Stand-in for the picture selector library's crop hook (outside code that can't be had): crops one
 * picture from src to dest and answers the fragment's onActivityResult with requestCode.
 */
package yb;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface CropListener {
    void startCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}

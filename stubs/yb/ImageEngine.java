/*
 * Stand-in for the picture selector library's image engine interface (outside code that can't be
 * had): loads a picture into a view.
 */
package yb;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}

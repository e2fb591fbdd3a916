/*
 * Stand-in for the picture selector library's compress hook (outside code that can't be had):
 * compresses the sources and calls the callback once per source.
 */
package yb;

import android.content.Context;
import android.net.Uri;

import bc.CompressCallback;

import java.util.ArrayList;

public interface CompressInterceptor {
    void compress(Context context, ArrayList<Uri> source, CompressCallback call);
}

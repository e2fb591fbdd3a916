/*
 * Stand-in for the compressor library's builder (outside code that can't be had): re-encodes each
 * source picture as a JPEG of the given quality in the app's cache folder.
 */
package kk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CompressorBuilder {
    private final Context context;
    private List<Uri> sources;
    private int quality = 80;
    private CompressListener listener;

    private CompressorBuilder(Context context) {
        this.context = context;
    }

    public static CompressorBuilder with(Context context) {
        return new CompressorBuilder(context);
    }

    public CompressorBuilder load(List<Uri> sources) {
        this.sources = sources;
        return this;
    }

    public CompressorBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public CompressorBuilder setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses every source on the calling thread; the source string is the Uri's toString. */
    public void launch() {
        listener.onStart();
        for (Uri uri : sources) {
            try {
                File file = compress(uri);
                listener.onSuccess(uri.toString(), file);
            } catch (IOException e) {
                listener.onError(uri.toString(), e);
            }
        }
    }

    private File compress(Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Can't decode " + uri);
        File file = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}

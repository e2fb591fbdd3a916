/*
 * Stand-in for the crop library's entry point (outside code that can't be had): cuts the largest
 * centred area of the chosen aspect ratio out of the source picture, with no crop screen.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private final Uri source, destination;
    private final ArrayList<String> dataSource;
    private UCropImageEngine engine;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    /** The cropped picture's Uri in a crop answer. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public UCrop setImageEngine(UCropImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * Crops now and posts the answer to the fragment's onActivityResult: RESULT_OK with the output
     * Uri, or RESULT_CANCELED when the source can't be read.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        boolean ok = crop(context.getContentResolver());
        Intent data = ok ? new Intent().putExtra(EXTRA_OUTPUT_URI, destination) : null;
        new Handler(Looper.getMainLooper()).post(() ->
                fragment.onActivityResult(requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data));
    }

    private boolean crop(ContentResolver resolver) {
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return false;
        }
        if (bitmap == null) return false;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = w, ch = h;
        if (options.ratioX > 0 && options.ratioY > 0) {
            float ratio = options.ratioX / options.ratioY;
            ch = Math.min(h, Math.round(w / ratio));
            cw = Math.min(w, Math.round(ch * ratio));
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // File Uris are written directly, other Uris through the resolver.
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : resolver.openOutputStream(destination)) {
            return cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Crop settings; only the aspect ratio changes the result here. */
    public static class Options {
        float ratioX, ratioY;
        boolean hideBottomControls, freeStyleCropEnabled, showCropFrame, showCropGrid, circleDimmedLayer;

        public void setHideBottomControls(boolean v) { hideBottomControls = v; }
        public void setFreeStyleCropEnabled(boolean v) { freeStyleCropEnabled = v; }
        public void setShowCropFrame(boolean v) { showCropFrame = v; }
        public void setShowCropGrid(boolean v) { showCropGrid = v; }
        public void setCircleDimmedLayer(boolean v) { circleDimmedLayer = v; }

        public void withAspectRatio(float x, float y) {
            ratioX = x;
            ratioY = y;
        }
    }
}

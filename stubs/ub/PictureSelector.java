/*
 * Stand-in for the picture selector library's entry point (outside code that can't be had): picks
 * pictures with the device's own image picker, crops and compresses them through the given hooks,
 * and previews a picture with the device's viewer.
 */
package ub;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bc.SelectCallback;

import com.yalantis.ucrop.UCrop;

import ic.SelectionConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kc.FileHelper;

import yb.CompressInterceptor;
import yb.CropListener;
import yb.ImageEngine;
import zb.LocalMedia;

/**
 * Collects selection settings through chained setters, then forResult adds a headless fragment
 * that opens the device's own image picker. The fragment passes the picked pictures one by one to
 * the crop hook, then all of them to the compress hook, and finally hands LocalMedia paths to the
 * callback. Unlike the library, which shows its own gallery screen, this stub uses only the system
 * picker. Of the settings it reads just maxSelectNum, crop, cropListener, compress and
 * compressInterceptor, so the other setters change nothing here.
 */
public class PictureSelector {
    public static final int REQUEST_PICK = 188, REQUEST_CROP = 69;
    private final Activity activity;
    private SelectionConfig config = new SelectionConfig();

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Makes the given config the one this builder writes to, carrying over what was set so far. */
    public PictureSelector setSelectionConfig(SelectionConfig c) {
        try {
            for (Field f : SelectionConfig.class.getFields()) f.set(c, f.get(config));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        config = c;
        return this;
    }

    public PictureSelector setSelectionMode(int v) { config.selectionMode = v; return this; }
    public PictureSelector setImageEngine(ImageEngine v) { config.imageEngine = v; return this; }
    public PictureSelector setSpanCount(int v) { config.spanCount = v; return this; }
    public PictureSelector setPreviewEnabled(boolean v) { config.previewEnabled = v; return this; }
    public PictureSelector setMaxVideoDuration(int v) { config.maxVideoDuration = v; return this; }
    public PictureSelector setCompressEnabled(boolean v) { config.compress = v; return this; }
    public PictureSelector setMaxSelectNum(int v) { config.maxSelectNum = v; return this; }
    public PictureSelector setMinSelectNum(int v) { config.minSelectNum = v; return this; }
    public PictureSelector setMinVideoSelectNum(int v) { config.minVideoSelectNum = v; return this; }
    public PictureSelector setQuality(int v) { config.quality = v; return this; }
    public PictureSelector setGifEnabled(boolean v) { config.gif = v; return this; }
    public PictureSelector setVideoMinDuration(int v) { config.videoMinDuration = v; return this; }
    public PictureSelector setCropStyle(int v) { config.cropStyle = v; return this; }
    public PictureSelector setCrop(boolean v) { config.crop = v; return this; }
    public PictureSelector setCircleDimmed(boolean v) { config.circleDimmed = v; return this; }
    public PictureSelector setRotate(boolean v) { config.rotate = v; return this; }
    public PictureSelector setVideoCompress(boolean v) { config.videoCompress = v; return this; }
    public PictureSelector setCameraPreview(boolean v) { config.cameraPreview = v; return this; }
    public PictureSelector setFreeStyle(boolean v) { config.freeStyle = v; return this; }
    public PictureSelector setSingleSelect(boolean v) { config.singleSelect = v; return this; }
    public PictureSelector setCropListener(CropListener v) { config.cropListener = v; return this; }
    public PictureSelector setCompressInterceptor(CompressInterceptor v) { config.compressInterceptor = v; return this; }
    public PictureSelector setSelectedList(List<LocalMedia> v) { config.selectedList = v; return this; }

    /** Opens the device's image picker from a headless fragment; the callback gets the outcome. */
    public void forResult(SelectCallback<LocalMedia> callback) {
        SelectFragment f = new SelectFragment();
        f.config = config;
        f.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "picture_selector").commitNow();
        f.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSelectNum > 1), REQUEST_PICK);
    }

    public Preview preview() {
        return new Preview();
    }

    /** Shows one picture with the device's viewer. */
    public class Preview {
        private SelectionConfig previewConfig;
        private int span;
        private ImageEngine engine;

        public Preview setPreviewConfig(SelectionConfig v) { previewConfig = v; return this; }
        public Preview setPreviewSpan(int v) { span = v; return this; }
        public Preview setPreviewEngine(ImageEngine v) { engine = v; return this; }

        /**
         * Unlike the library, which shows its own swipeable preview of the whole list with an
         * optional delete button, this stub opens only the chosen item in the device's viewer. It
         * ignores deletable and the preview config, span and engine.
         */
        public void startPreview(int position, boolean deletable, ArrayList<LocalMedia> medias) {
            String path = medias.get(position).getPath();
            Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    /** Headless fragment that receives the picker's and the crops' answers. */
    public static class SelectFragment extends Fragment {
        SelectionConfig config;
        SelectCallback<LocalMedia> callback;
        private final ArrayList<Uri> uris = new ArrayList<>();
        private int cropIndex;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_PICK) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                }
                while (uris.size() > config.maxSelectNum) uris.remove(uris.size() - 1);
                if (uris.isEmpty()) {
                    remove();
                    callback.onCancel();
                } else {
                    cropNext();
                }
            } else if (requestCode == REQUEST_CROP) {
                // A refused crop keeps the uncropped picture.
                Uri out = resultCode == Activity.RESULT_OK && data != null ? UCrop.getOutput(data) : null;
                if (out != null) uris.set(cropIndex, out);
                cropIndex++;
                cropNext();
            }
        }

        private void cropNext() {
            if (!config.crop || config.cropListener == null || cropIndex == uris.size()) {
                compress();
                return;
            }
            ArrayList<String> source = new ArrayList<>();
            for (Uri u : uris) source.add(u.toString());
            File dest = new File(FileHelper.cacheDir(requireContext()), "crop_" + System.currentTimeMillis() + "_" + cropIndex + ".jpg");
            config.cropListener.startCrop(this, uris.get(cropIndex), Uri.fromFile(dest), source, REQUEST_CROP);
        }

        private void compress() {
            Map<String, String> compressed = new HashMap<>();
            if (!config.compress || config.compressInterceptor == null) {
                deliver(compressed);
                return;
            }
            int[] count = {0};
            config.compressInterceptor.compress(requireContext(), uris, (source, path) -> {
                compressed.put(source, path);
                if (++count[0] == uris.size()) deliver(compressed);
            });
        }

        /** Answers with the compressed path, else the file path, else the Uri string of each picture. */
        private void deliver(Map<String, String> compressed) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (Uri u : uris) {
                String key = "file".equals(u.getScheme()) ? u.getPath() : u.toString(), path = compressed.get(key);
                LocalMedia m = new LocalMedia();
                m.setPath(path != null ? path : key);
                result.add(m);
            }
            remove();
            callback.onResult(result);
        }

        private void remove() {
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

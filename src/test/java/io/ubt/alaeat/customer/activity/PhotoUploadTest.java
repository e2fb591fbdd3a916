/*
 * Sends photos from the album, the camera or onImagePicked to a local ApiServer, then fetches the
 * URL handed to the page through Global.uploaded and compares its body with the file's content.
 * Failures are checked through the latest toast. A fake media provider under the authority "media"
 * answers the album queries. FileProvider is registered only after fresh, so that it resolves
 * folders against this test's app. Every check first runs settle, which waits for the loading
 * dialog to close.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import androidx.core.content.FileProvider;

import nav.CaptureState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import util.AppConfig;

/** Photos from the album, the camera or the page go to the API server; the page gets their URL. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private ApiServer server;
    private ABaseActivity a;

    /** The media store: an image whose _data is path; image 9 has only a display name. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each test sets it before
         * triggering a query.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Media id 9 returns only a display name and no readable path; any other id returns
            // _data set to path, with _id 7.
            boolean named = "9".equals(uri.getLastPathSegment());
            MatrixCursor c = new MatrixCursor(named ? new String[]{"_display_name"} : new String[]{"_data", "_id"});
            c.addRow(named ? new Object[]{"gone.jpg"} : new Object[]{path, 7});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        System.setProperty("api.base.url", server.baseUrl());
        // The page callback name, which gives the JavaScript the "Global.uploaded(...)" form that
        // uploaded parses.
        AppConfig.getInstance().setUploadCallback("Global.uploaded");
        Robolectric.setupContentProvider(Media.class, "media");
        // The app's FileProvider was set up with the folders cached by an earlier test.
        LocationNetworkTest.fresh();
        // Registers FileProvider under the app's authority so that URIs for camera output can be
        // created.
        ProviderInfo files = new ProviderInfo();
        files.authority = "com.alaeat.customer.android.bonkerschineseburger.fileprovider";
        files.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(files);
        a = Robolectric.buildActivity(ABaseActivity.class, new Intent().putExtra("url", "file:///android_asset/page/view/mine.html")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    @Test
    public void albumPhotoIsUploadedOrFailureToasted() throws Exception {
        Media.path = photo("album");
        a.openAlbum();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(11, pick.requestCode);
        // A content URI is resolved through Media to the album file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, image("content://media/external/images/media/7"));
        assertEquals("album", uploaded());
        // A file URI is read directly from its path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, image("file://" + photo("file")));
        assertEquals("file", uploaded());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, image("content://media/external/images/media/9"));
        // With only a display name to go on, the upload fails and the toast shows the
        // file-not-found message for a path ending in gone.jpg.
        assertEquals("/storage/emulated/0/Pictures/nbinpic/gone.jpg (No such file or directory)", toast());
        // A cancelled album uploads nothing, not even the saved capture.
        Dialog last = ShadowDialog.getLatestDialog();
        // Even with a real file saved as the capture URI, a cancel shows no loading dialog.
        CaptureState.imageUri = Uri.parse("file://" + photo("stale"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        a.openCamera();
        IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(9, shot.requestCode);
        assertEquals(CaptureState.imageUri, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera output is written under the Pictures folder, named by the URI's last segment,
        // before the result arrives.
        Files.write(new File(a.getExternalFilesDir("Pictures"), CaptureState.imageUri.getLastPathSegment()).toPath(), "camera".getBytes());
        // No data in the result, so the saved capture URI is uploaded.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals("camera", uploaded());
        // A URI returned in the data takes precedence over the saved capture.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, image("file://" + photo("returned")));
        assertEquals("returned", uploaded());
    }

    @Test
    public void pagePhotoIsUploadedOrFailureToasted() throws Exception {
        a.onImagePicked(photo("page"));
        assertEquals("page", uploaded());
        String missing = a.getCacheDir() + "/missing.jpg";
        a.onImagePicked(missing);
        assertEquals(missing + " (No such file or directory)", toast());
    }

    private String photo(String content) throws Exception {
        // Each file's content is a marker string, and uploaded compares the served body with it.
        File f = File.createTempFile("photo", ".jpg", a.getCacheDir());
        Files.write(f.toPath(), content.getBytes());
        return f.getPath();
    }

    private static Intent image(String uri) {
        return new Intent().setData(Uri.parse(uri));
    }

    /** Waits up to 5 s for the upload to end; the loading dialog must be closed then. */
    private void settle() throws InterruptedException {
        // Idles the main looper every 20 ms for up to 5 s while the latest dialog, the loading
        // one, is still showing.
        for (long end = System.currentTimeMillis() + 5000; ShadowDialog.getLatestDialog().isShowing()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What the URL handed to the page serves. */
    private String uploaded() throws Exception {
        settle();
        String js = shadowOf(a.webPage).getLastEvaluatedJavascript();
        // Extracts the quoted URL, restores JSON-escaped slashes and reads back what the server
        // serves there.
        try (InputStream in = new URL(js.replaceAll("javascript:Global.uploaded\\(\"(.*)\"\\);", "$1").replace("\\/", "/")).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    private String toast() throws InterruptedException {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }
}

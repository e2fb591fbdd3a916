/*
 * Tests drive PicSelectActivity against a local ApiServer whose post setting provides a share
 * quote and sample image URLs. The screen has two grids. S holds the server samples, and L holds
 * local picks plus a trailing "+" cell. Each cell's child 1 is the select control and number
 * badge, and child 0 opens a preview. Picks go in through the "+" cell: the picker result is
 * answered with ClipData of content Uris registered on the shadow content resolver. The cropped
 * files then go through Luban on AsyncTask's serial executor, so a test must wait for compression
 * before reading the local grid. setUp and tearDown point the API base URL at the server, then
 * undo that.
 */
package io.ubt.alaeat.customer.activity.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import kc.FileHelper;
import network.ApiClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import qe.PictureAdapter;
import qe.PictureItem;
import server.ApiServer;
import session.UserSession;
import zb.LocalMedia;

/** The picture selection screen with the API server, picker and crop stand-ins and the Luban compressor. */
@RunWith(RobolectricTestRunner.class)
public class PicSelectActivityTest {
    /**
     * Short names for the sample grid (S) and the local grid (L), used by every helper.
     */
    private static final int S = R.id.samplePictureRecycler, L = R.id.localPicturesRecycler;
    private ApiServer server;
    /**
     * Every screen a test builds is recorded here, so tearDown can destroy the ones the test has
     * not already destroyed.
     */
    private final List<ActivityController<PicSelectActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts before the screen is built, because the screen asks it for post
        // settings as it opens.
        server = new ApiServer().start();
        System.setProperty("api.base.url", server.baseUrl());
        // Resets shared app state through LocationNetworkTest before each test.
        io.ubt.alaeat.customer.activity.LocationNetworkTest.fresh();
    }

    @After
    public void tearDown() throws Exception {
        // Screens a test already destroyed are skipped; the rest are closed so none outlives its
        // test.
        for (ActivityController<PicSelectActivity> c : opened) if (!c.get().isDestroyed()) c.destroy();
        // loginState is private, so it is cleared by reflection; tests that clear the session this
        // way then start the next test from the same empty state.
        Field f = UserSession.class.getDeclaredField("loginState");
        f.setAccessible(true);
        f.set(UserSession.getInstance(), null);
        System.clearProperty("api.base.url");
        server.stop();
    }

    /**
     * For example, url(0) is the server base URL plus "/files/s0".
     */
    private String url(int i) {
        return server.baseUrl() + "/files/s" + i;
    }

    /**
     * open(2) serves samples s0 and s1, in that order; open(0) serves an empty images list.
     */
    private ActivityController<PicSelectActivity> open(int n) throws Exception {
        String[] urls = new String[n];
        for (int i = 0; i < n; i++) urls[i] = url(i);
        return open(urls);
    }

    /** Opens the screen with these sample images and waits for message 13 to build the sample grid. */
    private ActivityController<PicSelectActivity> open(String... urls) throws Exception {
        // With urls s0 and s1 the body is
        // {"facebookQuote":"Q","images":[{"imageUrl":"…/s0"},{"imageUrl":"…/s1"}]}.
        StringBuilder json = new StringBuilder("{\"facebookQuote\":\"Q\",\"images\":[");
        for (int i = 0; i < urls.length; i++) json.append(i > 0 ? "," : "").append("{\"imageUrl\":\"").append(urls[i]).append("\"}");
        server.setPostSetting(json + "]}");
        ActivityController<PicSelectActivity> c = Robolectric.buildActivity(PicSelectActivity.class).setup();
        opened.add(c);
        // Polls at most 250 times, each with a 20 ms sleep and a looper idle, until the sample
        // grid has an adapter. It returns after that even if none came, so callers must not assume
        // the grid exists.
        for (int i = 0; i < 250 && grid(c.get(), S).getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return c;
    }

    private static void idle() {
        // Moves the main looper clock on by 600 ms, so delayed posts run as well as immediate
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static RecyclerView grid(Activity a, int id) {
        return a.findViewById(id);
    }

    private static List<LocalMedia> items(Activity a, int id) {
        return ((PictureAdapter) grid(a, id).getAdapter()).getData();
    }

    private static ViewGroup cell(Activity a, int id, int pos) {
        // Idling lets the RecyclerView bind and lay out; otherwise
        // findViewHolderForAdapterPosition can return null for the asked position.
        idle();
        return (ViewGroup) grid(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String badge(Activity a, int id, int pos) {
        // Child 1 of a cell is the TextView holding its selection number, or "" when the cell is
        // not selected.
        return ((TextView) cell(a, id, pos).getChildAt(1)).getText().toString();
    }

    private static void tap(Activity a, int id, int... pos) {
        // Taps the select control (child 1), not the picture, so each tap toggles selection and
        // does not open a preview.
        for (int p : pos) cell(a, id, p).getChildAt(1).performClick();
    }

    private static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
    }

    /** Picks n 40x20 pictures and waits for Luban. */
    private static void pick(Activity a, int n) throws Exception {
        choose(a, n, png());
        compressed();
    }

    /** Taps "+" and answers the picker with n copies of the picture, then runs the crops. */
    private static void choose(Activity a, int n, byte[] png) {
        // The last cell of the local grid is the "+" cell, which is what starts the picker.
        cell(a, L, grid(a, L).getAdapter().getItemCount() - 1).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // nanoTime keeps each Uri distinct, so each registered supplier belongs to one
            // picture; each supplier opens a new stream over the same bytes.
            Uri u = Uri.parse("content://pics/" + System.nanoTime());
            shadowOf(a.getContentResolver()).registerInputStreamSupplier(u, () -> new ByteArrayInputStream(png));
            ClipData.Item item = new ClipData.Item(u);
            if (clip == null) clip = new ClipData("p", new String[]{"image/*"}, item); else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        // Idles once per picture so each crop step gets to run before Luban is waited on.
        for (int i = 0; i < n; i++) idle();
    }

    /**
     * Waits for Luban, which runs on AsyncTask's serial executor and answers on the main looper. It
     * leaves pictures under 100 KB, such as 40x20 crops, as they are.
     */
    private static void compressed() throws Exception {
        FutureTask<Void> compressed = new FutureTask<>(() -> null);
        // The serial executor runs tasks one after another, so once this empty task has run, every
        // task queued before it, Luban's included, has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(compressed);
        compressed.get();
        // Luban answers on the main looper, so the answer only lands after this idle.
        idle();
    }

    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x20 PNG; the crop test checks that it comes back as a 20x20 square.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** A 700x500 JPEG of random pixels: its square crop is over 100 KB, so Luban compresses it. */
    private static byte[] noise() {
        // Seed 7 makes the random pixels the same on every run, so the crop size is repeatable.
        int[] pixels = new Random(7).ints(700 * 500).toArray();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 700, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private static void badges(Activity a, int id, String... expected) {
        // Compares only the first expected.length cells, so trailing cells can go unchecked.
        for (int i = 0; i < expected.length; i++) assertEquals("badge " + i, expected[i], badge(a, id, i));
    }

    @Test
    public void opensWithButtonsAndLocalGridAddCell() throws Exception {
        PicSelectActivity a = open(0).get();
        assertTrue(a.findViewById(R.id.left_back).hasOnClickListeners());
        assertTrue(a.findViewById(R.id.nextButton).hasOnClickListeners());
        // With no samples and no picks, the local grid holds only the "+" cell.
        assertEquals(1, grid(a, L).getAdapter().getItemCount());
        assertEquals("+", ((TextView) cell(a, L, 0).getChildAt(0)).getText().toString());
        // The window must not be left untouchable once the screen has opened.
        assertEquals(0, a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void postSettingsBuildSampleGridAndQuote() throws Exception {
        PicSelectActivity a = open(2).get();
        List<LocalMedia> samples = items(a, S);
        assertEquals(2, samples.size());
        // Samples keep the server's order, and each path is the image URL itself.
        assertEquals(url(0), samples.get(0).getPath());
        assertEquals(url(1), samples.get(1).getPath());
        tap(a, S, 0);
        click(a, R.id.nextButton);
        // Next carries the quote from the post settings on to the next screen.
        assertEquals("Q", shadowOf(a).getNextStartedActivity().getStringExtra("facebookQuote"));
    }

    @Test
    public void addCropsCompressesAndReplacesLocalPicksAfterKeptSamples() throws Exception {
        PicSelectActivity a = open(8).get();
        // Samples 0 and 1 take numbers 1 and 2, so the three local picks continue at 3, 4 and 5.
        tap(a, S, 0, 1);
        pick(a, 3);
        badges(a, L, "3", "4", "5");
        List<LocalMedia> first = items(a, L);
        for (LocalMedia m : first) {
            // Each local item is a file path, and its decoded size shows the 40x20 picture was
            // cropped to 20x20.
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(m.getPath()));
            assertEquals(20, b.getWidth());
            assertEquals(20, b.getHeight());
        }
        // 7 samples picked: 2 places left, so the picker gets the first 2 local picks and keeps 2 of 3.
        tap(a, L, 0);
        tap(a, S, 2, 3, 4, 5, 6);
        pick(a, 3);
        // selectionConfig is private, so it is read by reflection; maxSelectNum 2 is 9 minus the 7
        // selected samples.
        Field f = PicSelectActivity.class.getDeclaredField("selectionConfig");
        f.setAccessible(true);
        ic.SelectionConfig config = (ic.SelectionConfig) f.get(a);
        assertEquals(2, config.maxSelectNum);
        assertEquals(first.subList(0, 2), config.selectedList);
        // The new picks replace the earlier local items instead of being added to them, leaving 2
        // items numbered after the 7 samples.
        assertEquals(2, items(a, L).size());
        badges(a, L, "8", "9");
        badges(a, S, "1", "2", "3", "4", "5", "6", "7", "");
        // A pick made before the post settings arrive, while there is no sample grid yet.
        server.setPostSetting(null);
        // The post setting is null here, and open is not used, so nothing waits for a sample grid
        // that will not come.
        ActivityController<PicSelectActivity> early = Robolectric.buildActivity(PicSelectActivity.class).setup();
        opened.add(early);
        pick(early.get(), 1);
        // Without samples, the only local pick is numbered 1.
        badges(early.get(), L, "1");
    }

    @Test
    public void largePickArrivesAsLubansSmallerFile() throws Exception {
        PicSelectActivity a = open(0).get();
        choose(a, 1, noise());
        compressed();
        // The uncompressed crop is the only file in the cache directory, and the local grid item
        // points to Luban's output.
        File crop = FileHelper.cacheDir(a).listFiles()[0], got = new File(items(a, L).get(0).getPath());
        // The noise crop is over 100 KB, which is what makes Luban compress it, so the result is
        // non-empty and smaller.
        assertTrue(crop.length() > 100 * 1024);
        assertTrue(got.getPath(), got.length() > 0 && got.length() < crop.length());
    }

    @Test
    public void closingWhileLubanCompressesThrowsNothing() throws Exception {
        ActivityController<PicSelectActivity> c = open(0);
        // Luban's task waits behind this one until the screen is closed.
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks the serial executor until hold is released, so Luban's task waits
        // behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        choose(c.get(), 1, noise());
        // The screen is fully destroyed while compression is still queued.
        c.pause().stop().destroy();
        hold.countDown();
        // Luban now finishes and answers to a destroyed screen; the test fails only if that
        // throws.
        compressed();
    }

    @Test
    public void togglesCapAtNineAndRenumberBothGrids() throws Exception {
        PicSelectActivity a = open(9).get();
        // The local pick is made first and takes number 1, so the first eight samples become 2 to
        // 9.
        pick(a, 1);
        tap(a, S, 0, 1, 2, 3, 4, 5, 6, 7);
        badges(a, S, "2", "3", "4", "5", "6", "7", "8", "9");
        tap(a, S, 8);
        // A tenth selection is refused with a toast and leaves sample 8 without a number.
        assertEquals("You can select up to 9 pictures", ShadowToast.getTextOfLatestToast());
        badges(a, S, "2", "3", "4", "5", "6", "7", "8", "9", "");
        tap(a, L, 0);
        badges(a, L, "");
        // Deselecting the local pick moves every sample number down by one, to 1 to 8.
        badges(a, S, "1", "2", "3", "4", "5", "6", "7", "8");
        tap(a, L, 0);
        tap(a, S, 0);
        // Re-selecting the local pick gives it 9; deselecting sample 0 then renumbers the rest, so
        // the local pick ends at 8.
        badges(a, S, "", "1", "2", "3", "4", "5", "6", "7");
        badges(a, L, "8");
    }

    @Test
    public void selectControlTogglesAndItemClickPreviews() throws Exception {
        PicSelectActivity a = open(2).get();
        pick(a, 1);
        tap(a, S, 1);
        // Sample 1 takes number 2, after the local pick; tapping it again clears it.
        badges(a, S, "", "2");
        tap(a, S, 1);
        badges(a, S, "", "");
        // Child 0 opens an ACTION_VIEW preview of the image URL and does not change any selection.
        cell(a, S, 1).getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url(1)), view.getData());
        cell(a, L, 0).getChildAt(0).performClick();
        // A local item previews as a file Uri, and its badge stays 1.
        assertEquals(Uri.fromFile(new File(items(a, L).get(0).getPath())), shadowOf(a).getNextStartedActivity().getData());
        badges(a, L, "1");
    }

    @Test
    public void nextOpensShareWithPicturesElseToasts() throws Exception {
        byte[] picture = png();
        File upload = File.createTempFile("sample", ".png");
        Files.write(upload.toPath(), picture);
        // The sample is uploaded to the server, so its URL serves bytes the test knows and can
        // compare against the shared stream.
        String sample = JSON.parseObject(ApiClient.postFile("/upload", upload)).getString("url");
        PicSelectActivity a = open(sample).get();
        click(a, R.id.nextButton);
        // With nothing selected, Next only shows a toast and starts nothing.
        assertEquals(a.getString(R.string.toast_select_picture), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a, S, 0);
        pick(a, 1);
        click(a, R.id.nextButton);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PicShareActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<PictureItem> pis = next.getParcelableArrayListExtra("selectedPis");
        String local = items(a, L).get(0).getPath();
        // Selected pictures reach the share screen with samples first, then local picks.
        assertEquals(Arrays.asList(sample, local), Arrays.asList(pis.get(0).getPath(), pis.get(1).getPath()));

        PicShareActivity share = Robolectric.buildActivity(PicShareActivity.class, next).setup().get();
        // The share layout is read by position: the first child of the content root holds a list
        // whose child 0 shows the quote.
        ViewGroup page = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) page.getChildAt(0);
        assertEquals("Q", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).performClick();
        // Sharing reaches the chooser only after posted work, so this polls up to 250 times for
        // the chooser intent.
        for (int i = 0; i < 250 && !Intent.ACTION_CHOOSER.equals(shadowOf(share).peekNextStartedActivity().getAction()); i++) {
            Thread.sleep(20);
            idle();
        }
        // The chooser wraps the real send intent, which carries the quote text and one content Uri
        // per picture.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("Q", send.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        List<byte[]> expected = Arrays.asList(picture, Files.readAllBytes(new File(local).toPath()));
        for (int i = 0; i < 2; i++) {
            assertEquals("content", streams.get(i).getScheme());
            // Each stream must give back exactly the uploaded PNG or the local file, in selection
            // order.
            assertArrayEquals(expected.get(i), share.getContentResolver().openInputStream(streams.get(i)).readAllBytes());
        }
    }

    @Test
    public void backLoginStateCacheAndSavedPicks() throws Exception {
        ActivityController<PicSelectActivity> c = open(0);
        click(c.get(), R.id.left_back);
        assertTrue(c.get().isFinishing());
        // Back finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());

        ActivityController<PicSelectActivity> kept = open(0);
        Bundle empty = new Bundle();
        kept.saveInstanceState(empty);
        // A screen with no picks saves no "selectorList".
        assertFalse(empty.containsKey("selectorList"));
        ActivityController<PicSelectActivity> picked = open(0);
        pick(picked.get(), 1);
        Bundle saved = new Bundle();
        picked.saveInstanceState(saved);
        ArrayList<LocalMedia> list = saved.getParcelableArrayList("selectorList");
        // Saved state keeps the local picks by path.
        assertEquals(items(picked.get(), L).get(0).getPath(), list.get(0).getPath());

        File[] crops = FileHelper.cacheDir(picked.get()).listFiles();
        // One pick leaves exactly one crop in the cache directory.
        assertEquals(1, crops.length);
        kept.pause().stop().destroy();
        // Destroying a screen without picks leaves that crop in place.
        assertTrue(crops[0].exists());
        shadowOf(picked.get().getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        picked.pause().stop().destroy();
        // With write permission granted, destroying the screen that made the crop deletes it.
        assertFalse(crops[0].exists());

        ActivityController<PicSelectActivity> r = open(0);
        assertFalse(r.get().isFinishing());
        UserSession.clear(r.get());
        // Once the session is cleared, restarting the screen finishes it, and a newly opened
        // screen finishes straight away.
        r.pause().stop().restart();
        assertTrue(r.get().isFinishing());
        assertTrue(open(0).get().isFinishing());
    }
}

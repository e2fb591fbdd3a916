/*
 * Robolectric tests drive the application and ABaseActivity through location, permission and
 * connectivity cases. They check the results through stored preferences, alert dialogs, started
 * intents and the JavaScript evaluated on the page's web view. Fixes come from loc, whose
 * longitude is always the latitude plus 2, so a pair such as "1.5,3.5" shows that both values came
 * from one fix. Each test starts with fresh, which clears static fields still holding an earlier
 * test's objects. Most steps then idle the main looper, so that posted work has run before the
 * next assertion.
 */
package io.ubt.alaeat.customer.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.manager.UserInfoManager;
import io.ubt.alaeat.customer.platform.vo.PostSettingVo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.ApiServer;
import util.PermissionPrefs;
import utils.AppState;
import utils.LocationTracker;
import utils.PreferenceStore;
import ze.MessageBus;

/** Location tracking, the page's location, the permission dialogs and results, network states. */
@RunWith(RobolectricTestRunner.class)
public class LocationNetworkTest {
    /**
     * The order the result tests pass them in: index 2 is the camera entry and index 3 the storage
     * entry, reused alone for the photo request codes.
     */
    private static final String[] ALL = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = app.getSystemService(LocationManager.class);

    public static class GrantedApp extends App {
        @Override
        public void onCreate() {
            fresh();
            shadowOf(this).grantPermissions(ACCESS_FINE_LOCATION);
            shadowOf(getSystemService(LocationManager.class)).setLastKnownLocation(GPS_PROVIDER, loc(1.5));
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        fresh();
    }

    /** Each test has a new Application and folders but keeps static fields: drop those holding old ones. */
    public static void fresh() {
        Glide.tearDown();
        try {
            // The location tracker's and the broadcast manager's singletons, and FileProvider's
            // cache of path strategies, would otherwise point at the previous Application and its
            // folders.
            for (Field f : new Field[]{LocationTracker.class.getDeclaredField("instance"),
                    LocalBroadcastManager.class.getDeclaredField("mInstance"), FileProvider.class.getDeclaredField("sCache")}) {
                f.setAccessible(true);
                // A field declared as HashMap gets an empty map, since code reading the cache
                // expects one; the two singleton fields are set to null.
                f.set(null, f.getType() == HashMap.class ? new HashMap<>() : null);
            }
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked, so a missing field fails every test at once instead of leaving
            // stale state behind.
            throw new IllegalStateException(e);
        }
    }

    @Test
    @Config(application = GrantedApp.class)
    public void appStartTracksLocationAndGpsOffBlanksIt() {
        // Start-up alone has stored the fix from GrantedApp: latitude 1.5, longitude 3.5.
        assertEquals("1.5,3.5", stored());
        // A new fix at 4.25 is delivered through the main looper, so the stored pair only changes
        // after idle.
        shadowOf(lm).simulateLocation(loc(4.25));
        idle();
        assertEquals("4.25,6.25", stored());
        // With GPS off, opening a page stores empty strings, which stored reads back as ",".
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        open();
        assertEquals(",", stored());
    }

    @Test
    public void pageLocationIsFusedOrStoredOrNull() {
        // No location permission yet, so the page is given null for both coordinates.
        assertEquals("null,null", location(open()));
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, loc(1.5));
        // The controller is kept so this page can be destroyed later and its listener counted.
        ActivityController<ABaseActivity> c = controller();
        ABaseActivity a = c.get();
        assertEquals("1.5,3.5", location(a));
        shadowOf(lm).simulateLocation(loc(4.25));
        idle();
        assertEquals("4.25,6.25", location(a));
        // A destroyed page takes no more updates.
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        c.pause().stop().destroy();
        // Destroying the page removes exactly one location listener.
        assertEquals(listening - 1, shadowOf(lm).getLocationUpdateListeners().size());
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, null);
        assertEquals("null,null", location(open()));
        // Once both preference keys hold values, a new page reports them in place of null.
        PreferenceStore.put(app, "SP_LAST_LOCATION_LAT", "5.5");
        PreferenceStore.put(app, "SP_LAST_LOCATION_LON", "6.5");
        assertEquals("5.5,6.5", location(open()));
    }

    @Test
    public void locationDialogAsksUntilAgreedThenOpensSettings() {
        ABaseActivity a = open();
        // Not yet agreed: the first call shows the explanation dialog, and OK requests the
        // permission with request code 1 and records the agreement.
        a.checkLocationPermission();
        assertEquals("Location permission", title());
        clickOk();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(true, PermissionPrefs.get(a).isAgreed());
        // Already agreed, so OK now sends the user to this app's details screen in the system
        // settings.
        a.checkLocationPermission();
        clickOk();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        a.checkLocationPermission();
        // With coarse location granted, no new dialog is shown.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionResultsOpenPickersOrDialogs() {
        ABaseActivity a = open();
        // Request code 1 with every permission denied shows the location dialog.
        a.onRequestPermissionsResult(1, ALL, new int[]{-1, -1, -1, -1});
        assertEquals("Location permission", title());
        // Approximate location alone is enough, and an interrupted request is a cancel: no dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        a.onRequestPermissionsResult(1, ALL, new int[]{-1, 0, -1, -1});
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        // Request code 2 with storage granted opens the album picker, whose request code is 11.
        a.onRequestPermissionsResult(2, new String[]{ALL[3]}, new int[]{0});
        assertEquals(11, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // Storage denied on code 2 shows the photo dialog instead.
        a.onRequestPermissionsResult(2, new String[]{ALL[3]}, new int[]{-1});
        assertEquals("Photo permission", title());
        // Code 3 with camera and storage granted starts the camera capture with request code 9.
        a.onRequestPermissionsResult(3, new String[]{ALL[2], ALL[3]}, new int[]{0, 0});
        assertEquals(9, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // A location dialog is put up first, so the title read next must come from the later photo
        // dialog.
        a.onRequestPermissionsResult(1, ALL, new int[]{-1, -1, -1, -1});
        a.onRequestPermissionsResult(3, new String[]{ALL[2], ALL[3]}, new int[]{-1, -1});
        assertEquals("Photo permission", title());
        shadowOf(app).grantPermissions(ALL);
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, loc(1.5));
        // All granted on code 1: the web view is reloaded once and the current fix is written to
        // the preferences.
        a.onRequestPermissionsResult(1, ALL, new int[]{0, 0, 0, 0});
        assertEquals(1, shadowOf(a.webPage).getReloadInvocations());
        assertEquals("1.5,3.5", stored());
    }

    @Test
    public void networkChangesReachThePage() throws Exception {
        ApiServer server = new ApiServer().start();
        server.setPostSetting("{\"facebookQuote\":\"hi\"}");
        // The app reads its API base URL from this property; finally clears it so later tests do
        // not hit the stopped server.
        System.setProperty("api.base.url", server.baseUrl());
        try {
            signIn();
            ABaseActivity a = open();
            // Services availability is 0 here; it becomes 1 only after the package installed at
            // the end.
            assertEquals(0, AppState.getInstance().getServicesAvailable());
            // The default active network, kept so the test can return to it after simulating no
            // network.
            NetworkInfo up = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            List<Object> bus = new ArrayList<>();
            // Collects the obj of every message the bus delivers to this page.
            MessageBus.getInstance().register(a, new Handler(Looper.getMainLooper(), m -> bus.add(m.obj)));
            // No active network: the change is logged under the AlaEat tag, the stored user is
            // cleared and one dialog shows the unavailable message.
            network(null);
            assertEquals("App network state changed to false", ShadowLog.getLogsForTag("AlaEat").get(0).msg);
            assertNull(UserInfoManager.getInstance(app).getUserInfo());
            assertEquals("The network is unavailable. Please try again later.", message());
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            signIn();
            // Back online, the page is told the new state 1, and a post setting is fetched from
            // the server and posted on the bus.
            network(up);
            assertEquals("javascript:Global.networkStateChange(1);", shadowOf(a.webPage).getLastEvaluatedJavascript());
            // The fetch runs off the main thread, so the test idles every 20 ms for up to 5 s
            // until the bus has a message.
            for (long end = System.currentTimeMillis() + 5000; bus.isEmpty() && System.currentTimeMillis() < end; idle()) {
                Thread.sleep(20);
            }
            assertEquals("hi", ((PostSettingVo) bus.get(0)).getFacebookQuote());
            // A second drop clears the session again, as the first did, so coming back online asks
            // the user to log in again.
            network(null);
            network(up);
            assertEquals("Please log in again.", message());
            signIn();
            // Pressing the dialog's positive button opens the login page and leaves no stored
            // user, even though one was just written.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            idle();
            assertEquals("file:///android_asset/page/view/login.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
            assertNull(UserInfoManager.getInstance(app).getUserInfo());
            // With this package installed, a newly opened page records services availability as 1.
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(gms);
            open();
            assertEquals(1, AppState.getInstance().getServicesAvailable());
        } finally {
            server.stop();
            System.clearProperty("api.base.url");
        }
    }

    /**
     * Example: loc(4.25) has latitude 4.25 and longitude 6.25.
     */
    static Location loc(double lat) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lat + 2);
        return l;
    }

    private ABaseActivity open() {
        return controller().get();
    }

    private static ActivityController<ABaseActivity> controller() {
        // setup takes the activity through create, start and resume, with mine.html as its url
        // extra.
        return Robolectric.buildActivity(ABaseActivity.class, new Intent().putExtra("url", "file:///android_asset/page/view/mine.html")).setup();
    }

    private String stored() {
        // Empty defaults make missing or blanked values read as ",".
        return PreferenceStore.get(app, "SP_LAST_LOCATION_LAT", "") + "," + PreferenceStore.get(app, "SP_LAST_LOCATION_LON", "");
    }

    private static String location(ABaseActivity a) {
        a.callJsWithLocation("f");
        // Turns "javascript:f({latitude: 1.5,longitude:3.5});" into "1.5,3.5"; only the latitude
        // label has a space after its colon.
        return shadowOf(a.webPage).getLastEvaluatedJavascript().replaceAll("javascript:f\\(\\{latitude: (.*),longitude:(.*)\\}\\);", "$1,$2");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void signIn() {
        // commit writes synchronously, so the next step already sees the session "s1".
        app.getSharedPreferences("user_info", 0).edit().putString("userInfo", "{\"sessionId\":\"s1\"}").commit();
    }

    private void network(NetworkInfo info) {
        // Passing null means no active network; the broadcast makes the app's receivers read the
        // new state, and idle delivers it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}

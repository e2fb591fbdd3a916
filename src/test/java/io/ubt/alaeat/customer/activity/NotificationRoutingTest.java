/*
 * Tests start FirebaseNotificationActivity with a businessType and extras and check the single
 * intent it starts. That intent is either ABaseActivity with url, title and params extras for a
 * page, or MainActivity as the fallback. Other tests check that each noticeId is reported to a
 * local ApiServer with the stored session, and that MainActivity opens a cloud push link both when
 * created and through onNewIntent. AwakeTempActivity is run against faked running tasks and must
 * either go through LauncherActivity or open the page directly.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import io.ubt.alaeat.customer.manager.UserInfoManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import utils.PreferenceStore;

/** Push notice routing: FirebaseNotificationActivity, MainActivity's cloud push, AwakeTempActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * kv alternates key and value; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private Intent in(Class<?> cls, String type, String... kv) {
        Intent i = new Intent(app, cls).putExtra("businessType", type);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    /** Starts FirebaseNotificationActivity with a businessType and extras; returns what it started. */
    private Intent go(String type, String... kv) {
        return shadowOf(Robolectric.buildActivity(FirebaseNotificationActivity.class,
                in(FirebaseNotificationActivity.class, type, kv)).setup().get()).getNextStartedActivity();
    }

    /**
     * A null title or params asserts that the extra is absent.
     */
    private static void page(Intent i, String url, String title, String params) {
        assertEquals(ABaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("file:///android_asset/page/view/" + url, i.getStringExtra("url"));
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(params, i.getStringExtra("params"));
    }

    /**
     * A fallback carries no cloud_push extra, which tells it apart from a cloud notice.
     */
    private static void main(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertNull(i.getStringExtra("cloud_push"));
    }

    @Test
    public void routesEachBusinessType() {
        // An order with an orderId opens its detail page; without one it falls back to
        // MainActivity.
        page(go("ORDER", "orderId", "7"), "order-detail.html", "Order Details", "{\"orderId\":\"7\"}");
        main(go("ORDER"));
        page(go("POINT"), "mine-points-new.html", null, "{\"showType\":\"Points\"}");
        // The api extra reaches the page as noticeApi.
        page(go("REFERRAL", "api", "/p"), "mine-points-new.html", "Points History", "{\"noticeApi\":\"/p\"}");
        main(go("REFERRAL"));
        page(go("POINTS_REDEEM_REWARD"), "mine-points-new.html", null, "{\"showType\":\"Rewards\"}");
        page(go("REVIEW"), "mine-review-list.html", "Review List", null);
        page(go("COUPONS"), "promotion-list.html", "Promotions", "{\"isShowUseNow\":false}");
        String gift = "GIFT_CARD", nt = "noticeType";
        page(go(gift, nt, "PURCHASE_RECIPIENT", "giftCardNumber", "G1"), "gift-card-redeem.html", null, "{\"giftCardNumber\":\"G1\"}");
        page(go(gift, nt, "ACTIVE_CARDHOLDER"), "gift-card-mine.html", "My Gift Cards", null);
        Intent card = go(gift, nt, "RELOAD_CARDHOLDER", "giftCardId", "5");
        page(card, "giftcard-card-detail.html", "Gift Card", "{\"Id\":\"5\",\"type\":3}");
        // Only the reload notice is checked for animation indexes 7 and 8.
        assertEquals(7, card.getIntExtra("animInIndex", 0));
        assertEquals(8, card.getIntExtra("animOutIndex", 0));
        page(go(gift, nt, "CONSUMPTION_CARDHOLDER", "giftCardId", "6"), "giftcard-card-detail.html", "Gift Card", "{\"Id\":\"6\",\"type\":3}");
        // A gift card notice without a known noticeType falls back to MainActivity.
        main(go(gift));
        main(go(gift, nt, "OTHER"));
        // linkType 0 gives a plain MainActivity with no cloud_push.
        main(go("CLOUD_NOTICE", "linkType", "0", "linkUrl", "http://x"));
        Intent cloud = go("CLOUD_NOTICE", "linkType", "1", "linkUrl", "http://x/a", "linkH5PageId", "9");
        assertEquals(MainActivity.class.getName(), cloud.getComponent().getClassName());
        // Joined with spaces: the marker, link type 1, the URL and page id 9, then the name extra.
        // The name extra must be present, since an absent one would print "null".
        assertEquals("cloud_push 1 http://x/a 9  ", cloud.getStringExtra("cloud_push") + " " + cloud.getStringExtra("linkType")
                + " " + cloud.getStringExtra("linkUrl") + " " + cloud.getStringExtra("linkH5PageId") + " " + cloud.getStringExtra("name"));
        // A missing or unknown businessType also falls back to MainActivity.
        main(go(null));
        main(go("UNKNOWN"));
    }

    @Test
    public void reportsNoticeIdWithStoredSession() throws Exception {
        ApiServer server = new ApiServer().start();
        System.setProperty("api.base.url", server.baseUrl());
        try {
            // The stored session "s1" is expected in the first report.
            app.getSharedPreferences("user_info", 0).edit().putString("userInfo", "{\"sessionId\":\"s1\"}").commit();
            go(null, "noticeId", "42");
            UserInfoManager.getInstance(app).clear();
            go("COUPONS", "noticeId", "43");
            // An empty noticeId sends nothing, so the final list has exactly two entries.
            go(null, "noticeId", "");
            // Reports arrive off the main thread: poll for up to 5 s for two, then wait 100 ms
            // more so a third one would show up.
            for (int n = 0; n < 250 && server.reports().size() < 2; n++) Thread.sleep(20);
            Thread.sleep(100);
            // Sorted because the two reports can arrive in either order.
            assertEquals("[42 s1, 43 null]", server.reports().stream().map(o -> o.get("noticeId") + " " + o.get("sessionId"))
                    .sorted().collect(Collectors.toList()).toString());
        } finally {
            System.clearProperty("api.base.url");
            server.stop();
        }
    }

    @Test
    public void mainOpensCloudPushLink() {
        Intent cloud = go("CLOUD_NOTICE", "linkType", "1", "linkUrl", "http://x/a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, cloud).setup().get();
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        assertEquals(ABaseActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("http://x/a", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // A running MainActivity (singleTask) gets the notice through onNewIntent.
        main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(cloud).get();
        assertEquals("http://x/a", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Runs AwakeTempActivity with the running tasks' top packages (or package/class); returns what it started. */
    private Intent awake(String type, String... topPackages) {
        // Each entry is either "package/class" or a bare package, whose top activity becomes
        // package + ".A".
        List<RunningTaskInfo> tasks = new ArrayList<>();
        for (String p : topPackages) {
            RunningTaskInfo t = new RunningTaskInfo();
            t.topActivity = p.contains("/") ? ComponentName.unflattenFromString(p) : new ComponentName(p, p + ".A");
            t.numActivities = 1;
            tasks.add(t);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(tasks);
        // Only created: the trampoline must decide and finish inside onCreate.
        AwakeTempActivity a = Robolectric.buildActivity(AwakeTempActivity.class, in(AwakeTempActivity.class, type)).create().get();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The launcher route carries state 1 in both the extra and the preference.
     */
    private void launcher(Intent i) {
        assertEquals(LauncherActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("android.intent.chen.CALL", i.getAction());
        assertEquals(1, i.getIntExtra("NOTIFICATION_DIE_TURN_STATE", 0));
        assertEquals(1, PreferenceStore.get(app, "NOTIFICATION_DIE_TURN_STATE", 0));
    }

    @Test
    public void awakeRoutesByRunState() throws Exception {
        String pkg = app.getPackageName();
        // No running tasks: the notice goes through LauncherActivity, which then forwards to
        // MainActivity with state 1.
        launcher(awake(null));
        Intent next = shadowOf(Robolectric.buildActivity(LauncherActivity.class, awake(null)).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("NOTIFICATION_DIE_TURN_STATE", 0));
        // The app's own task is running, so the page opens directly with only
        // FLAG_ACTIVITY_NEW_TASK, and the stored state becomes -1.
        Intent promo = awake("COUPONS", pkg);
        page(promo, "promotion-list.html", "Promotions", null);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, promo.getFlags());
        assertEquals(-1, PreferenceStore.get(app, "NOTIFICATION_DIE_TURN_STATE", 0));
        // The app's task is found even when it is second in the list.
        page(awake("COUPONS", "other.app", pkg), "promotion-list.html", "Promotions", null);
        launcher(awake("COUPONS", "other.app"));
        // The task opened for the notice holds only the trampoline: the app was not running.
        launcher(awake("COUPONS", pkg + "/" + AwakeTempActivity.class.getName()));
        // The trace log begins with the entries from the runs without a type. Then, for the four
        // COUPONS runs in order, it records status 1 and 2, where the app's task was first and
        // second, and 0 for each of the two launcher cases.
        String t = new String(Files.readAllBytes(new File(app.getFilesDir(), "debug_trace.log").toPath()), "UTF-8");
        String s = "应用启动啦=" + pkg, c = s + "COUPONS\n应用启动状态=";
        assertTrue(t, t.startsWith(s + "null\n") && t.endsWith(c + "1\n" + c + "2\n" + c + "0\n" + c + "0\n"));
    }
}

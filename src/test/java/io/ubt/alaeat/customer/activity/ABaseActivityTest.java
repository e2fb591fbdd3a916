/*
 * Starts ABaseActivity under Robolectric with extras built from name and value pairs, then checks
 * what it shows and runs. The checks cover title bar views, loaded URLs, JavaScript sent to the
 * page, transitions, back handling and stacked pages. They also cover the loading dialog, the
 * share tip, the group order broadcast, session state and teardown.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.view.animation.*;
import android.webkit.CookieManager;
import android.widget.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.view.WebViewPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** ABaseActivity and BaseActivity started with the extras their callers send. */
@RunWith(RobolectricTestRunner.class)
public class ABaseActivityTest {
    private static final String PAGE = "file:///android_asset/page/view/";

    /**
     * Extras come in pairs: an even position holds the name and the next holds the value. An
     * Integer value becomes an int extra, and any other value is cast to String.
     */
    private static ActivityController<ABaseActivity> start(Object... ex) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ABaseActivity.class);
        for (int k = 0; k < ex.length; k += 2) {
            if (ex[k + 1] instanceof Integer) i.putExtra((String) ex[k], (Integer) ex[k + 1]);
            else i.putExtra((String) ex[k], (String) ex[k + 1]);
        }
        // setup takes the activity through create, start and resume and makes it visible before
        // each check.
        return Robolectric.buildActivity(ABaseActivity.class, i).setup();
    }

    private static String js(WebViewPage p) {
        // Only the last evaluated script is kept, so each assertion sees the most recent
        // JavaScript call.
        return shadowOf(p).getLastEvaluatedJavascript();
    }

    /** Visibility (0 shown, 8 gone) and text of views, then the soft input mode (16 resize, 48 nothing). */
    private static String ui(ABaseActivity a, int... ids) {
        String s = "";
        for (int id : ids) {
            View v = a.findViewById(id);
            // For example, a shown title reading Gift Card adds "0Gift Card " and a gone view with
            // no text adds "8 ".
            s += v.getVisibility() + (v instanceof TextView ? ((TextView) v).getText().toString() : "") + " ";
        }
        return s + a.getWindow().getAttributes().softInputMode;
    }

    @Test
    public void opensWithExtrasAndAgainOnNewIntent() {
        // AnimationResources maps animInIndex 7 to slide_in_bottom and animOutIndex 8 to
        // slide_out_bottom.
        ActivityController<ABaseActivity> c = start("url", PAGE + "checkout.html", "data", "{\"a\":1}",
                "title", "Gift Card", "leftBtnType", 1, "rightBtnType", 1, "defaultBgResId", R.mipmap.launcher,
                "animInIndex", 7, "animOutIndex", 8);
        ABaseActivity a = c.get();
        ImageView bg = a.findViewById(R.id.imgDefaultBg);
        assertEquals(R.mipmap.launcher, shadowOf(bg.getDrawable()).getCreatedFromResId());
        int[] views = {R.id.commonTitleBar, R.id.statusBar, R.id.leftImgBtn, R.id.titleTxt1, R.id.rightTextBtn};
        // The title bar, status bar spacer and left button are shown, the title reads Gift Card
        // and the right text button reads More for rightBtnType 1. The soft input mode is 16.
        assertEquals("0 0 0 0Gift Card 0More 16", ui(a, views));
        assertEquals(PAGE + "checkout.html", shadowOf(a.webPage).getLastLoadedUrl());
        assertEquals(R.anim.slide_in_bottom, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        // The shadow WebView loads nothing, so the page-finished hook is called by hand. The data
        // extra then reaches Global.setData as an escaped JSON string.
        shadowOf(a.webPage).getWebViewClient().onPageFinished(a.webPage, PAGE + "checkout.html");
        assertEquals("javascript:Global.setData(\"{\\\"a\\\":1}\");", js(a.webPage));

        // The same activity takes the new Intent: the new url loads and rightBtnType 3 is applied.
        c.newIntent(new Intent(a, ABaseActivity.class).putExtra("url", PAGE + "menu.html").putExtra("rightBtnType", 3));
        assertEquals(PAGE + "menu.html", shadowOf(a.webPage).getLastLoadedUrl());
        // The title bar and spacer are now gone (8), the title still reads Gift Card, the right
        // text reads Read all and the soft input mode is 48.
        assertEquals("8 8 0 0Gift Card 0Read all 48", ui(a, views));
        // The new Intent has no defaultBgResId, and the background ends as a plain ColorDrawable.
        assertTrue(bg.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void backKeyIgnoredForType0ElseHandledByPage() {
        // With leftBtnType 0 a back press sends no script and does not finish the activity.
        // Comparing with the script from before the press shows that nothing was sent.
        ABaseActivity a = start("url", PAGE + "login.html", "leftBtnType", 0).get();
        String before = js(a.webPage);
        a.onBackPressed();
        assertEquals(before, js(a.webPage));
        assertFalse(a.isFinishing());
        a = start("url", PAGE + "order-detail.html").get();
        // Without leftBtnType, the back press goes to the page as Global.handleBack.
        a.onBackPressed();
        assertEquals("javascript:Global.handleBack();", js(a.webPage));
    }

    private static boolean fromBottom(View page) { // slides in from the bottom, not from the right
        Transformation t = new Transformation();
        float[] m = new float[9];
        // Sizing the animation to a 10 by 10 view and parent resolves its relative offsets. At
        // time 0, a slide from the bottom has a positive Y shift and no X shift.
        page.getAnimation().initialize(10, 10, 10, 10);
        page.getAnimation().getTransformation(0, t);
        t.getMatrix().getValues(m);
        return m[Matrix.MTRANS_Y] > 0 && m[Matrix.MTRANS_X] == 0;
    }

    @Test
    public void openPageNeedsLoginForTurntableAndReloadClearsPages() {
        ABaseActivity a = start("url", PAGE + "mine-points-new.html", "params", "{\"showType\":\"Points\"}").get();
        ViewGroup frame = a.findViewById(R.id.commonPage);
        // openPage stacks a second WebViewPage over the first in commonPage; with presentStyle 0
        // it slides up from the bottom.
        a.openPage("/view/menu.html", "{\"presentStyle\":0}");
        assertEquals(2, frame.getChildCount());
        assertEquals("/view/menu.html", shadowOf((WebViewPage) frame.getChildAt(1)).getLastLoadedUrl());
        assertTrue(fromBottom(frame.getChildAt(1)));
        a.onBackPressed();
        assertEquals("javascript:Global.handleBack();", js((WebViewPage) frame.getChildAt(1)));
        // Only the top page receives handleBack; the page beneath gets nothing.
        assertNotEquals("javascript:Global.handleBack();", js((WebViewPage) frame.getChildAt(0)));
        assertEquals("{\"showType\":\"Points\"}", a.getIntent().getStringExtra("params"));

        // With no stored user, the turntable opens the login page instead of a stacked page, so
        // the child count stays 2.
        a.openPage("/view/turntable.html", null);
        assertEquals(2, frame.getChildCount());
        assertEquals(PAGE + "login.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // commit writes the user info at once, so the next openPage finds a session id.
        a.getSharedPreferences("user_info", 0).edit().putString("userInfo", "{\"sessionId\":\"s1\"}").commit();
        a.openPage("/view/turntable.html", null);
        assertEquals(3, frame.getChildCount());
        // With no params, the turntable page does not slide in from the bottom.
        assertFalse(fromBottom(frame.getChildAt(2)));

        WebViewPage base = (WebViewPage) frame.getChildAt(0);
        // Loading about:blank first shows that reloadPage loads the start URL again rather than
        // keeping the current one.
        base.loadUrl("about:blank");
        // The reload drops the stacked pages, reloads the start URL and calls Global.onReload.
        // After that, back presses go to the base page.
        a.reloadPage();
        assertEquals(1, frame.getChildCount());
        assertEquals(PAGE + "mine-points-new.html", shadowOf(base).getLastLoadedUrl());
        assertEquals("javascript:Global.onReload();", js(base));
        a.onBackPressed();
        assertEquals("javascript:Global.handleBack();", js(base));
    }

    @Test
    public void loadingShareTipSecondRightButtonAndJsCalls() {
        ABaseActivity a = start("url", PAGE + "order-detail.html", "title", "Order", "rightBtnType", 8).get();
        a.showLoadingDialog();
        Dialog d = ShadowAlertDialog.getLatestDialog();
        // The loading dialog shows a rotating image, and dismissLoading hides this same dialog.
        assertTrue(d.isShowing() && d.findViewById(R.id.loading_image).getAnimation() instanceof RotateAnimation);
        a.dismissLoading();
        assertFalse(d.isShowing());
        a.showSocialShareTip();
        assertEquals("0Tap here to share 48", ui(a, R.id.socialShareTip));
        a.hideSocialShareTip();
        // The tip reads gone only after the main looper runs for a second, so it is not hidden at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8Tap here to share 48", ui(a, R.id.socialShareTip));
        // With rightBtnType 8, clicking the second right button calls Global.onRightBtn2Click.
        a.findViewById(R.id.rightBtn2).performClick();
        assertEquals("javascript:Global.onRightBtn2Click()", js(a.webPage));
        a.callJsWithBoolean(false, "onPaid");
        // A false flag is passed to the named function as 0.
        assertEquals("javascript:onPaid(0);", js(a.webPage));
        a.callJsWithResult("t\"1", "onToken");
        // A string result is wrapped in quotes with its inner quote escaped; a null result calls
        // the function with no argument.
        assertEquals("javascript:onToken(\"t\\\"1\");", js(a.webPage));
        a.callJsWithResult(null, "onToken");
        assertEquals("javascript:onToken();", js(a.webPage));
    }

    @Test
    public void groupOrderStatusReachesPageUntilDestroyed() {
        ActivityController<ABaseActivity> c = start("url", PAGE + "group-order.html");
        WebViewPage p = c.get().webPage;
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(c.get());
        Intent status = new Intent("GROUP_ORDER_PARTNER_STATUS_CHANG");
        lbm.sendBroadcast(status);
        // The receiver runs on the main looper, so the looper is idled before the script can
        // appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Global.onGroupOrderStatusChanged();", js(p));
        c.pause().stop().destroy();
        // The script x acts as a marker: if it is still the last script after the second
        // broadcast, the receiver stopped on destroy.
        p.evaluateJavascript("x", null);
        lbm.sendBroadcast(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x", js(p));
    }

    @Test
    public void baseFontScaleTransitionsSessionStateAndTeardown() {
        // The font scale is set to 1.5 before start, which shows that the activity resets it to 1.
        RuntimeEnvironment.setFontScale(1.5f);
        ActivityController<ABaseActivity> c = start("url", PAGE + "order-detail.html");
        ABaseActivity a = c.get();
        assertEquals(1f, a.getResources().getConfiguration().fontScale, 0);
        c.pause(); // reverses the default transition (3, 2) as applyTransition(1, 4)
        // Pausing stores active as false in session_state, and resuming stores true again.
        assertFalse(a.getSharedPreferences("session_state", 0).getBoolean("active", true));
        assertEquals(android.R.anim.slide_in_left, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.slide_out_right, shadowOf(a).getPendingTransitionExitAnimationResourceId());
        c.resume();
        assertTrue(a.getSharedPreferences("session_state", 0).getBoolean("active", false));

        // The cookie must be gone after destroy. The page must also be blank with JavaScript off,
        // and the webPage field must be null.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=1");
        WebViewPage p = a.webPage;
        c.pause().stop().destroy();
        assertNull(a.webPage);
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        assertEquals("about:blank", shadowOf(p).getLastLoadedUrl());
        assertFalse(p.getSettings().getJavaScriptEnabled());
    }
}

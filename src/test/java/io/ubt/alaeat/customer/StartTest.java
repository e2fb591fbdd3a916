/*
 * Runs the launch path under Robolectric. It builds LauncherActivity, takes the Intent it recorded
 * and builds MainActivity from it. It then checks the loaded index page and the two tab labels.
 * Finally it taps the tabs to check page loads and tab backgrounds.
 */
package io.ubt.alaeat.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.activity.LauncherActivity;
import io.ubt.alaeat.customer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: LauncherActivity opens MainActivity with the index page above the tab bar. Prints
 * what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainWithIndexPage() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The shadow only records the Intent and does not start anything. MainActivity has to be
        // built from this Intent on the next step.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Passing the launcher's Intent keeps any extras it set, so MainActivity starts the same
        // way it would in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The shadow reports only the most recent loadUrl, so each check sees the latest page
        // load.
        String url = shadowOf(main.webPage).getLastLoadedUrl();
        String home = ((TextView) main.findViewById(R.id.tabHome).findViewById(R.id.tab_item_txt)).getText().toString();
        String promotions = ((TextView) main.findViewById(R.id.tabPromotions).findViewById(R.id.tab_item_txt)).getText().toString();
        System.out.println("On screen: " + main.getClass().getSimpleName() + ", page " + url + ", tabs [" + home + ", " + promotions + "]");
        assertEquals("file:///android_asset/page/view/index/index-0085-bonkerschineseburger.html", url);
        assertEquals("Home", home);
        assertEquals("Promotions", promotions);

        // A tapped tab selects itself, deselects the other and loads its page.
        View promotionsTab = main.findViewById(R.id.tabPromotions);
        promotionsTab.performClick();
        assertEquals("file:///android_asset/page/view/promotion-list.html", shadowOf(main.webPage).getLastLoadedUrl());
        // The selected tab's background must be a ColorDrawable; any other drawable type fails
        // this cast.
        assertEquals(main.getColor(R.color.tab_bg_pressed), ((ColorDrawable) promotionsTab.getBackground()).getColor());
        main.findViewById(R.id.tabHome).performClick();
        // Tapping Home loads the saved index URL again, which checks the round trip between the
        // tabs.
        assertEquals(url, shadowOf(main.webPage).getLastLoadedUrl());
        assertEquals(main.getColor(R.color.tab_bg_normal), ((ColorDrawable) promotionsTab.getBackground()).getColor());
    }
}

/*
 * Shows one WebViewPage in the commonPage frame and switches it between the index page and the
 * local promotions page with two tabs, starting on home. Each intent it is given, at creation or
 * later, is checked for a cloud push link, which opens in a separate ABaseActivity.
 */
package io.ubt.alaeat.customer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.view.WebViewPage;

import tabs.SelectableTab;

/**
 * The home screen: the index page above a tab bar of the home and promotions pages. A cloud push
 * notice with a link opens that link.
 */
public class MainActivity extends BaseActivity {
    static final String PROMOTIONS_URL = "file:///android_asset/page/view/promotion-list.html";

    /**
     * Marks the session active while any of the app's page activities is in front.
     */
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Activities outside BaseActivity are ignored; each BaseActivity's flag follows its
            // own resume and pause.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setSessionActive(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setSessionActive(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);
        webPage = new WebViewPage(this);
        ((FrameLayout) findViewById(R.id.commonPage)).addView(webPage);
        SelectableTab home = findViewById(R.id.tabHome);
        SelectableTab promotions = findViewById(R.id.tabPromotions);
        findViewById(R.id.tabHome).setOnClickListener(v -> showTab(home, promotions, Constants.getIndexPageUrl()));
        findViewById(R.id.tabPromotions).setOnClickListener(v -> showTab(promotions, home, PROMOTIONS_URL));
        // Starts on the home tab without waiting for a tap.
        showTab(home, promotions, Constants.getIndexPageUrl());
        // Runs after the home tab is loaded, so a push link page opens on top of it.
        openCloudPushLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newer intent rather than the one the screen was
        // created with.
        setIntent(intent);
        openCloudPushLink(intent);
    }

    private void showTab(SelectableTab selected, SelectableTab other, String url) {
        selected.select();
        other.deselect();
        // The page reloads on every tap, even when the tapped tab is already selected.
        webPage.setUrl(url);
        webPage.loadPage();
    }

    private void openCloudPushLink(Intent intent) {
        String linkUrl = intent.getStringExtra("linkUrl");
        // Both a cloud_push extra (any value) and a non-empty linkUrl are needed; a notice without
        // a link leaves the home screen as it is.
        if (intent.getStringExtra("cloud_push") == null || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent page = new Intent(this, ABaseActivity.class);
        page.putExtra("url", linkUrl);
        page.putExtra("title", intent.getStringExtra("name"));
        startActivity(page);
    }
}

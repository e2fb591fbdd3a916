package nav;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.activity.BaseActivity;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.util.ArrayList;
import java.util.List;

import utils.AnimationResources;

/**
 * Opens pages over an activity's base page, in its commonPage frame: type 1 slides in from the
 * right, type 3 is presented from the bottom. The page shown becomes the activity's current page;
 * clearPages takes them all away again.
 */
public class PageNavigator {
    private static final PageNavigator instance = new PageNavigator();
    private final List<WebViewPage> pages = new ArrayList<>();

    public static PageNavigator getInstance() {
        return instance;
    }

    public Page newPage(int type, Activity activity, String url, String params) {
        return new Page(type, activity, url, params);
    }

    public void clearPages() {
        for (WebViewPage page : pages) {
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
        }
        pages.clear();
    }

    /**
     * A page about to be opened.
     */
    public class Page {
        private final int type;
        private final Activity activity;
        private final String url;
        private final String params;

        Page(int type, Activity activity, String url, String params) {
            this.type = type;
            this.activity = activity;
            this.url = url;
            this.params = params;
        }

        public WebViewPage show() {
            WebViewPage page = new WebViewPage(activity);
            page.setUrl(url);
            page.setData(params);
            ((ViewGroup) activity.findViewById(R.id.commonPage)).addView(page);
            page.startAnimation(AnimationUtils.loadAnimation(activity,
                    AnimationResources.getInstance().getAnimRes(type == 3 ? 7 : 3)));
            pages.add(page);
            ((BaseActivity) activity).webPage = page;
            return page;
        }
    }
}

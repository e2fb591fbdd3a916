package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Lets pages draw under a transparent status bar and records its height in ScreenInfo, so the
 * title bar's spacer can take its place.
 */
public class StatusBarUtils {
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            ScreenInfo.statusBarHeight = Math.round(activity.getResources().getDimensionPixelSize(id)
                    / activity.getResources().getDisplayMetrics().density);
        }
    }
}

package bf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Blocks touches on a screen while it is busy, by making its window not touchable.
 */
public final class ViewLocker {
    private ViewLocker() {
    }

    public static void lock(Activity activity, ViewGroup root) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void unlock(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}

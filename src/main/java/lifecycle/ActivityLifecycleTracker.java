/*
 * Updates shared App and ActivityStack state from lifecycle callbacks; only start, stop and
 * destroy act.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.ubt.alaeat.customer.App;
import util.ActivityStack;

/**
 * Keeps App.active true while any of the app's activities is started, and takes destroyed
 * activities off the ActivityStack.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; stays balanced only if every stop follows a start
     * this tracker saw.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        App.getInstance().active = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // False only when the count reaches zero: A starts (1), B starts (2), A stops (1) keeps it
        // true.
        App.getInstance().active = started > 0;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Stand-in for the Google Pay result helper (outside code that can't be had): answers the
 * activity through its onActivityResult, as the real payment sheet does.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    /** Int extra of a result intent holding its status code. */
    public static final String EXTRA_STATUS = "status";
    /** Status code given when no result intent came back (an internal error). */
    private static final int INTERNAL_ERROR = 8;

    private AutoResolveHelper() {
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR));
    }

    /**
     * Posts the answer to the activity's main thread: RESULT_OK with the payment data when the task
     * succeeded, else RESULT_CANCELED with no data.
     */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        new Handler(activity.getMainLooper()).post(() -> {
            boolean paid = task.isSuccessful();
            Intent data = paid ? new Intent().putExtra(PaymentData.EXTRA, task.getResult().toJson()) : null;
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}

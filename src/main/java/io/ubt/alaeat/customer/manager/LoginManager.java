/*
 * Reports sign-in from the stored user record and opens the login web page in an ABaseActivity.
 */
package io.ubt.alaeat.customer.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.activity.ABaseActivity;

/**
 * Whether a user is signed in, and the way to the login page.
 */
public class LoginManager {
    public static boolean isLoggedIn(Context context) {
        // Reads and parses the stored record on every call.
        return UserInfoManager.getInstance(context).getUserInfo() != null;
    }

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, ABaseActivity.class);
        intent.putExtra("defaultBgResId", R.mipmap.launcher);
        intent.putExtra("url", "file:///android_asset/page/view/login.html");
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

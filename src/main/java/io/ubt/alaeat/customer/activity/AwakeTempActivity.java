/*
 * Activity with no screen of its own: it reads a "businessType" extra, checks the running-task
 * list to see whether the app is already live, records the result in the
 * NOTIFICATION_DIE_TURN_STATE preference, starts one target activity and finishes. If the app is
 * running, the promotions page opens in ABaseActivity in a new task. If it is not running, or no
 * businessType is given, LauncherActivity starts with state 1 in both the preference and an extra.
 */
package io.ubt.alaeat.customer.activity;

import utils.AppInfoUtils;
import utils.PreferenceStore;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.List;

import diagnostics.DebugTrace;

public class AwakeTempActivity extends AppCompatActivity {
    /**
     * Returns 1 when the package owns the top task, 2 when it owns any of the first 20 running
     * tasks but not the top one, and 0 otherwise. A task that holds only this trampoline does not
     * count. get(0) throws if the list is empty.
     */
    public static int getAppRunState(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        if(holdsApp(runningTasks.get(0), packageName)) {
            return 1; //到前台运行
        } else {
            // The scan starts again from the head, so the top task is checked a second time and
            // fails again; it stops at the first task that holds the app. For example, tasks
            // [other app, this app with 3 activities] return 2.
            Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();

            ActivityManager.RunningTaskInfo taskInfo;
            do {
                if(!iterator.hasNext()) {
                    return 0; //不在后台运行
                }

                taskInfo = iterator.next();
            } while(!holdsApp(taskInfo, packageName));
            return 2; //到后台运行
        }
    }

    private static boolean holdsApp(ActivityManager.RunningTaskInfo taskInfo, String packageName) {
        // A task whose only activity is this class is ignored, so this activity's own launch does
        // not make the app look alive. Example: numActivities 1 with top AwakeTempActivity gives
        // false; numActivities 2 in the same package gives true.
        return taskInfo.topActivity.getPackageName().equals(packageName) && !(taskInfo.numActivities == 1
                && AwakeTempActivity.class.getName().equals(taskInfo.topActivity.getClassName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appPackageName = AppInfoUtils.getPackageName(this);

        Intent intent = getIntent();
        // 获取businessType参数
        String businessType = intent.getStringExtra("businessType");
        DebugTrace.record(this, "应用启动啦="+appPackageName+businessType);
        // The running-state check only happens for a non-empty businessType. States 1 and 2 are
        // treated the same way.
        if (businessType != null && !TextUtils.isEmpty(businessType)) {
            int appRunState = getAppRunState(this, appPackageName);
            DebugTrace.record(this, "应用启动状态="+appRunState);
            if (appRunState != 0) {
                Log.e("日志NotificationReceiver", "程序在运行the app process is alive");
                // The stored value separates the two paths: -1 here, and 1 in both launcher
                // branches below.
                PreferenceStore.put(this,"NOTIFICATION_DIE_TURN_STATE", -1);// -1是程序活着里面
                Intent targetIntent = new Intent(this, ABaseActivity.class);
                targetIntent.putExtra("defaultBgResId", 0);
                targetIntent.putExtra("url", MainActivity.PROMOTIONS_URL);
                targetIntent.putExtra("leftBtnType", 1);//头部左边按钮设置
                targetIntent.putExtra("animOutIndex", 0);
                targetIntent.putExtra("title", "Promotions");
                // Only this target gets FLAG_ACTIVITY_NEW_TASK; the launcher intents are started
                // without flags.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent=targetIntent;
            } else {
                //直接跳转到启动页设置跳转类型
                PreferenceStore.put(this,"NOTIFICATION_DIE_TURN_STATE", 1);//1是程序死掉里面
                Intent targetIntent = new Intent(this, LauncherActivity.class);
                targetIntent.setAction("android.intent.chen.CALL");
                targetIntent.putExtra("NOTIFICATION_DIE_TURN_STATE", 1);
                intent=targetIntent;
                Log.e("【日志】", "程序不在后台运行，开始启动跳转");
            }

        } else {
            //直接跳转到启动页设置跳转类型
            PreferenceStore.put(this,"NOTIFICATION_DIE_TURN_STATE", 1);//1是程序死掉里面
            Intent targetIntent = new Intent(this, LauncherActivity.class);
            targetIntent.setAction("android.intent.chen.CALL");
            targetIntent.putExtra("NOTIFICATION_DIE_TURN_STATE", 1);
            Log.e("【日志】", "程序不在后台运行，开始启动跳转");
            intent=targetIntent;
        }
        // Every branch replaces the received intent, so one of the two targets is always started.
        // finish then removes this activity.
        startActivity(intent);
        this.finish();
    }
}

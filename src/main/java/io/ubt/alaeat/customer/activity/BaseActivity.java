/*
 * Shared base activity for the app's web-backed screens. It holds a WebViewPage that other code
 * assigns, a SessionState created in onCreate, and a NetworkChangeReceiver that posts to this
 * activity's Handler. The Handler maps message codes to a network hook, a network-failure dialog,
 * a login prompt, or a refresh of the page's user data. The class also routes Google and Facebook
 * sign-in results, handles location-permission results, shows a two-level option picker whose
 * choice is sent back to the page as a JavaScript call, launches the album and camera, and clears
 * cookies and the web view in onDestroy. The receiver is registered only between onResume and
 * onPause.
 */
package io.ubt.alaeat.customer.activity;

import utils.AnimationResources;
import utils.AppState;
import utils.DataRefresher;
import utils.DialogUtils;
import utils.GpsUtils;
import utils.LocationTracker;
import utils.LogUtils;
import utils.PreferenceStore;
import utils.SessionState;
import utils.ValueStore;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

import io.ubt.alaeat.customer.App;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonSupport;
import nav.CaptureState;
import network.NetworkChangeReceiver;
import pickerbuilder.PickerBuilder;
import pickerdata.PickerData;
import pickerlistener.OptionsChangeListener;
import pickerview.OptionsPicker;
import session.UserSession;

public class BaseActivity extends AppCompatActivity {

    protected Context appContext;

    /**
     * Public and null until assigned from outside this class. Handler case 5, the permission
     * handler and the picker all use it directly, so it must be set before those paths run.
     * onDestroy releases it and sets it back to null.
     */
    public WebViewPage webPage = null;

    private SessionState sessionState;

    /**
     * Created in onCreate around the handler, so connectivity broadcasts become messages handled
     * on this activity's thread.
     */
    private NetworkChangeReceiver networkReceiver = null;

    private IntentFilter networkFilter = null;

    //网络状态监听
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Code 6 calls the overridable onNetworkStateChanged. Code 0 clears the stored session
            // and shows a non-cancelable network-failure dialog. Code 4 shows a login prompt whose
            // OK button opens the login page. Code 5 pushes user data into the page, calls
            // Global.networkStateChange(1) and runs DataRefresher. Any other code does nothing.
            switch (message.what) {
                case 6:
                    onNetworkStateChanged();
                    break;
                case 0:
                    UserSession.clear(appContext);
                    DialogInterface.OnClickListener btnListener= (dialogInterface, i)->dialogInterface.dismiss();

                    Dialog dialog = new AlertDialog.Builder(BaseActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.msg_network_fail))//设置对话框的内容
                            .setPositiveButton(getResources().getString(R.string.btn_ok), btnListener)
                            .show();
                    DialogUtils.styleWindow(dialog.getWindow());
                    break;
                case 4:
                    DialogInterface.OnClickListener loginListener= (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        //去登录页界面
                        openLoginPage();
                    };

                    Dialog loginDialog = new AlertDialog.Builder(BaseActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.msg_please_login))//设置对话框的内容
                            .setPositiveButton(getResources().getString(R.string.btn_ok), loginListener)
                            .show();

                    DialogUtils.styleWindow(loginDialog.getWindow());
                    break;
                case 5:
                    webPage.setUserDefaultData(appContext);
                    // The {0} placeholder is replaced with "1", so the page runs
                    // Global.networkStateChange(1). The callback does not use the returned value.
                    webPage.evaluateJavascript("javascript:Global.networkStateChange({0});".replace("{0}", "1"), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    DataRefresher.getInstance(appContext).refresh();
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    //选取器选择处理
    private OptionsPicker<PickerItem> optionsPicker;

    /**
     * These hold the lists last passed to setPickerData; sendPickerSelection looks up the chosen
     * value in pickerOptions.
     */
    private List<PickerItem> pickerItems = new ArrayList<PickerItem>();

    private List<List<PickerItem>> pickerOptions = new ArrayList<List<PickerItem>>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getResources is called only for its side effect of resetting the font scale; its return
        // value is discarded.
        if (newConfig.fontScale != 1)
            getResources();
    }

    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        // Any scale other than 1 is replaced by a fully default Configuration, so text does not
        // follow the system font-size setting. The whole configuration handed to
        // updateConfiguration is the default one, not only fontScale.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void applyTransition(int animInIndex, int animOutIndex) {
        // AnimationResources maps both indices to animation resources. overridePendingTransition
        // affects only the next transition, so this must be called right after startActivity or
        // finish.
        this.overridePendingTransition(AnimationResources.getInstance().getAnimRes(animInIndex), AnimationResources.getInstance().getAnimRes(animOutIndex));
    }

    //设置会话激活状态
    public void setSessionActive(boolean isActive) {
        // sessionState is created in onCreate, so calling this earlier throws a
        // NullPointerException.
        sessionState.setActive(isActive);
    }

    //去登录页界面
    private void openLoginPage() {
        // Clears the stored session first, then opens the login page in ABaseActivity with the
        // launcher image as its default background and leftBtnType 0.
        UserSession.clear(appContext);
        Intent intent = new Intent(this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", R.mipmap.launcher);
        intent.putExtra("url", "file:///android_asset/page/view/login.html");
        intent.putExtra("leftBtnType", 0);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 系统google登陆请求,返回后调用
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            onGoogleSignInResult(task);
        }
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            App.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used both to start the Google sign-in intent and to recognise its result in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /*
    *   谷歌登陆入口
    * */
    public void signInWithGoogle() {
        Log.e("【谷歌登陆日志】", "正在调用登陆");
        GoogleSignInClient mGoogleSignInClient = null;
        // The shared client is built on first use. App stores it in a static field, so later calls
        // reuse it.
        if (App.getInstance().getSignInClient() == null) {
            App.initGoogleSignIn();
        }
        mGoogleSignInClient = App.getInstance().getSignInClient();
        // Signs out the previous Google account before the sign-in intent is built and started.
        mGoogleSignInClient.signOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
        Log.e("【谷歌登陆日志】", "调用登陆完毕");
    }


    /**
     * google 登陆请求后回调
     */
    public void onGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        //不用管
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is the activity itself, not the application context. This matters because the
        // permission handler casts it to Activity and the dialogs are built on it.
        appContext = this;

        // SessionState is created, initialised and marked active in that order, and
        // setSessionActive depends on this having happened.
        sessionState = new SessionState(this);
        sessionState.init();

//        设置为打开状态
        sessionState.setActive(true);

        //网络状态广播接收器
        networkReceiver = new NetworkChangeReceiver(handler);
        // The receiver is only registered in onResume, so it receives nothing during onCreate.
        networkFilter = new IntentFilter();
        // The filter only lets connectivity changes through to the receiver.
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        //判断服务可用状态，0 表示可用
        boolean isAvailable;
        // isGooglePlayServicesAvailable returns 0 when the service is available; AppState stores 1
        // for available and 0 for unavailable.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)!=0){
            isAvailable=false;
        }else{
            isAvailable=true;
        }
        AppState.getInstance().setServicesAvailable(isAvailable==true?1:0);


        // Runs each time any subclass is created, so the saved coordinates are cleared whenever
        // GPS is off as a screen opens.
        checkLocationSwitch();
    }

    /**
     * 检测系统GSP开关
     */
    private void checkLocationSwitch() {
        boolean isOpenLocation = GpsUtils.isGpsEnabled(BaseActivity.this);
        LogUtils.log("初始化","🌹🍐定位GPS开关状态 isOpen="+isOpenLocation);
        if (!isOpenLocation) {
            // 清除上次定位坐标
            PreferenceStore.put(this, "SP_LAST_LOCATION_LAT", "");
            PreferenceStore.put(this, "SP_LAST_LOCATION_LON", "");
        }
    }

    /**
     * 是否为定位权限
     */
    private static boolean isLocationPermission(String permission){
        // A request for either fine or coarse location counts as a location permission.
        return Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.log("BaseActivity","permission request code: " +requestCode);
        LogUtils.log("BaseActivity","request permission result: "+ JsonSupport.serialize(permissions));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is read, even if several permissions were requested; an
        // empty grantResults throws here.
        if(Arrays.stream(permissions).anyMatch(permission -> isLocationPermission(permission))) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){ // 已授权
                // When permission is granted, the page reloads and location tracking restarts. The
                // return skips the denial branch.
                webPage.reload();
                LogUtils.log("BaseActivity", "location permission granted");
                // 重新启动定位
                LocationTracker.getInstance(appContext).start();
                return ;
            }
            if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                LogUtils.log("BaseActivity", "location permission denied");
                // 拒绝
                ActivityCompat.shouldShowRequestPermissionRationale(
                        (Activity) appContext,
                        Manifest.permission.ACCESS_FINE_LOCATION);

                return;
            }
        }


    }

    public void setPickerData(List<PickerItem> lists, List<List<BaseActivity.PickerItem>> childrenLists, String callBack){
        // A new picker bound to this callBack name is built on every call. The lists are stored
        // before the picker is shown so that the selection lookup uses the same data the user saw.
        initPicker(callBack);
        pickerItems = lists;
        pickerOptions = childrenLists;
        optionsPicker.setPicker(lists, childrenLists);
        optionsPicker.show();
    }

    private void sendPickerSelection(String callBack, int position1, int position2, int position3, View v){
        // The value of child item [position1][position2] becomes the only argument. For example,
        // positions (1,0) holding value 3 with callBack "onPick" run javascript:onPick(3);.
        webPage.evaluateJavascript("javascript:" + callBack + "(" + pickerOptions.get(position1).get(position2).getValue() + ");", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {}
        });
    }

    /*
    * 初始化选择插件
    *
     */
    private void initPicker(String callBack){
        // The selection lambda captures callBack, so each picker reports to the function name it
        // was built for.
        PickerBuilder pickerBuilder = new PickerBuilder(this,
                (option1, option2, option3, v) -> sendPickerSelection(callBack, option1, option2, option3, v))
                .setTitle(getResources().getString(R.string.picker_title)) //标题
                .setTextSize(15) //字号
                .setOffset(0,0)//偏移
                .setCancelText(getResources().getString(R.string.btn_cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.btn_done));//确认按钮文字
        pickerBuilder.setSelectChangeListener(new OptionsChangeListener()  {
            @Override
            public void onOptionsChanged(int options1, int options2, int options3) {

                //返回的分别是三个级别的选中位置

            }
        });

        // The picker attaches to webPage as its parent view, so webPage must be set before
        // setPickerData is called.
        pickerBuilder.setParentView(webPage);

        optionsPicker = pickerBuilder.build();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver gets no broadcasts while the
        // activity is paused.
        unregisterReceiver(networkReceiver);
    }

    @Override
	protected void onStart() {
        super.onStart();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, paired with the unregister in onPause, so registrations stay
        // balanced.
        registerReceiver(networkReceiver, networkFilter);//网络状态监听服务
    }

    @Override
    protected void onDestroy() {
        // CookieManager is process-wide, so destroying any subclass removes every WebView cookie
        // in the app, not just this page's.
        CookieSyncManager.createInstance(appContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (webPage != null) {
            // Clients are detached, JavaScript is turned off, and the page is blanked and its
            // memory freed before the reference is dropped, so the web view keeps no callbacks
            // into this activity.
            webPage.setWebChromeClient(null);
            webPage.setWebViewClient(null);
            webPage.getSettings().setJavaScriptEnabled(false);
            webPage.clearHistory();
            webPage.clearCache(true);
            webPage.loadUrl("about:blank");

            webPage.freeMemory();

            webPage = null;
        }
        super.onDestroy();


    }

    /**
     * Pages with text fields resize above the soft keyboard; the others stay as they are.
     */
    public void setSoftInputAdjust(boolean adjust) {
        getWindow().setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    //选取图片后处理，子类上传
    public void onImagePicked(String imagePath) {
        LogUtils.log("BaseActivity", "image picked: " + imagePath);
    }

    //打开相册，结果码 11
    public void openAlbum() {
        // 11 is the request code. This class's onActivityResult handles only the sign-in codes, so
        // album results have to be handled in a subclass override.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
    }

    /**
     * 打开相机，结果码 9; the photo is written to CaptureState.imageUri.
     */
    public void openCamera() {
        // The millisecond timestamp gives each capture its own file in the app's external pictures
        // directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for the app. The URI is kept in the static CaptureState.imageUri so it outlives
        // this call.
        CaptureState.imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CaptureState.imageUri);
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 9);
    }

    //网络状态改变后处理
    public void onNetworkStateChanged(){
        // Default handler for message 6; it only logs the stored "isNetworking" value, and
        // subclasses can override it.
        LogUtils.print("App network state changed to " + ValueStore.getInstance().get(appContext, "isNetworking"));
    }


    /**
     * One picker entry: text is shown in the picker, and value is what gets sent to the page's
     * callback. Until set, they default to 0 and null.
     */
    public static class PickerItem implements PickerData {
        private int value;
        private String text;

        @Override
        public String getPickerText() {
            return this.text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int data) {
            this.value = data;
        }

        public void setText(String data) {
            this.text = data;
        }
    }

}

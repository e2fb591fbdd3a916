/*
 * Hosts a single web page inside an activity and connects it to native features on the device.
 * initPage reads the url, data, title, button types, background and transition indexes from the
 * launching intent. It then builds the title bar and a WebViewPage, adds the page to the
 * commonPage frame and loads it; onNewIntent runs initPage again with the new intent. Native
 * results go back into the page as evaluated JavaScript calls: the last location from fused
 * updates or cached preferences, uploaded image URLs, Google Pay tokens and Google sign-in data.
 * The state these steps share is the inherited webPage, lastLocation written by location
 * callbacks, loadingDialog shown before uploads and closed by the upload handlers, and payManager,
 * which initPayManager must create before startGooglePay is given a positive amount.
 */
package io.ubt.alaeat.customer.activity;

import util.ActivityStack;
import util.AppConfig;
import util.ImageUtils;
import util.PermissionPrefs;
import util.PermissionUtils;
import util.ScreenInfo;
import util.StatusBarUtils;
import utils.AppInfoUtils;
import utils.DialogUtils;
import utils.LogUtils;
import utils.PreferenceStore;

import af.ClickWrappers;
import af.DensityUtils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.manager.LoginManager;
import io.ubt.alaeat.customer.view.TitleBar;
import io.ubt.alaeat.customer.view.WebViewPage;

import java.io.File;
import java.math.BigDecimal;

import ui.ToastUtils;

import receiver.GroupOrderStatusReceiver;

import nav.CaptureState;
import nav.PageNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import pay.GooglePayManager;

import upload.UploadManager;


public class ABaseActivity extends BaseActivity {
    /**
     * The page created by initPage, which also stores it in the inherited webPage. Most JavaScript
     * calls go through webPage, while reloadPage and the group order receiver use this field
     * directly.
     */
    private WebViewPage webViewPage;

    /**
     * Taken from the intent's "url" extra. Its ending selects the soft input mode and whether the
     * group order receiver is registered, and in onResume it decides whether focus and the timer
     * reset are skipped for payment.html.
     */
    private String url;

    /**
     * Taken from the intent's "data" extra and handed to the page only when it is not empty.
     */
    private String data;

    /**
     * Taken from the "leftBtnType" extra, default 1. Value 1 puts the back image on the title bar,
     * and 0 makes onBackPressed do nothing.
     */
    private int leftBtnType;
    /**
     * Holds only the dialog from the latest showLoadingDialog call. Each call replaces the
     * reference, so dismissLoading can close only the most recent one.
     */
    private AlertDialog loadingDialog;

    /**
     * Set only when a group order page registers it.
     */
    private GroupOrderStatusReceiver groupOrderStatusReceiver;

    /**
     * Transition indexes from the intent, default 3 in and 2 out. They are applied when the page
     * is built and swapped and shifted in onPause.
     */
    private int animInIndex;
    private int animOutIndex;

    private void registerOrderStatusReceiver() {
        // A group order page delivered again through onNewIntent replaces the earlier receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupOrderStatusReceiver);
        groupOrderStatusReceiver = new GroupOrderStatusReceiver(new GroupOrderStatusReceiver.Callback() {
            @Override
            public void onStatusChanged() {
                // Forwards to webViewPage, this activity's own page, rather than to whatever
                // webPage currently holds.
                webViewPage.onGroupOrderStatusChanged();
            }
        });
        // Only local broadcasts carrying exactly this action string reach the receiver.
        IntentFilter filter = new IntentFilter("GROUP_ORDER_PARTNER_STATUS_CHANG");
        LocalBroadcastManager.getInstance(this).registerReceiver(groupOrderStatusReceiver, filter);
    }

    /**
     * Created only when requestLocation finds a location permission, so it stays null otherwise.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * The latest known position. The update callback and the getLastLocation listeners write it,
     * and callJsWithLocation reads it. Null means there is neither a fix nor a cached position.
     */
    private Location lastLocation = null;
    /**
     * True between onResume and onPause, and read through isPageResumed.
     */
    boolean resumed = false;

    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * The explanation dialog appears only when neither fine nor coarse location is granted,
     * because either one is enough for requestLocation.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
        }
    }

    /**
     * The positive button requests the permission again while PermissionPrefs has no stored
     * agreement, and otherwise opens the app settings. The negative button only closes the dialog.
     * The window is taken from the shown dialog and then styled.
     */
    private void showLocationPermissionDialog() {
        final Window window = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_location_title))
                .setMessage(getResources().getString(R.string.dialog_location_message))
                .setPositiveButton(getResources().getString(R.string.dialog_location_positive_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!PermissionPrefs.get(ABaseActivity.this).isAgreed()) {
                            //如果还没同意，继续请求权限
                            PermissionUtils.request(ABaseActivity.this);
                        } else {
                            //如果已经同意，去设置
                            PermissionUtils.openSettings(ABaseActivity.this);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_location_negative_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show()
                .getWindow();

        DialogUtils.styleWindow(window);
    }

    /**
     * Unlike the location dialog, the positive button here always requests again and never checks
     * PermissionPrefs.
     */
    private void showPhotoPermissionDialog() {
        final Window window = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_photo_title))
                .setMessage(getResources().getString(R.string.dialog_photo_message))
                .setPositiveButton(getResources().getString(R.string.dialog_location_positive_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.request(ABaseActivity.this);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_location_negative_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show()
                .getWindow();

        DialogUtils.styleWindow(window);
    }

    /**
     * Runs only when fine or coarse location is granted. It subscribes to continuous updates and
     * also asks once for the last known fix, so either path can set lastLocation and whichever
     * result arrives later wins.
     */
    private void requestLocation() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            LocationRequest locationRequest = LocationRequest.create();

            // Priority 100 is passed as is, with a 500 ms update interval. Updates are delivered
            // on the main looper, so lastLocation is only written on the main thread.
            locationRequest.setPriority(100);
            locationRequest.setInterval(500);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null result leaves the previous location in place.
                    if (locationResult == null) {
                        return;
                    } else {
                        lastLocation = locationResult.getLastLocation();
                    }
                }
            };

            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

            // getLastLocation resolves once and separately from the update stream started above.
            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        lastLocation = location;
                    } else {
                        // With no last known fix, the coordinates saved under SP_LAST_LOCATION_LAT
                        // and SP_LAST_LOCATION_LON are used. Both must be non-empty, and each is
                        // parsed as a double, so "31.2" becomes 31.2.
                        String cache_la = (String) PreferenceStore.get(ABaseActivity.this,
                                "SP_LAST_LOCATION_LAT",
                                "");

                        String cache_lo = (String) PreferenceStore.get(ABaseActivity.this,
                                "SP_LAST_LOCATION_LON",
                                "");

                        Log.e("定位", "888定位成功，无数据，取缓存" + cache_la);

                        if (!TextUtils.isEmpty(cache_la) && !TextUtils.isEmpty(cache_lo)) {

                            Location location_cache = new Location(LocationManager.GPS_PROVIDER);

                            location_cache.setLatitude(Double.parseDouble(cache_la));

                            location_cache.setLongitude(Double.parseDouble(cache_lo));

                            lastLocation = location_cache;

                        } else {
                            // No fix and no cache sets lastLocation to null, even if the update
                            // callback had already stored a position.
                            lastLocation = null;
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed lookup falls back to the same preference cache that an empty result
                    // uses.
                    String cache_la = (String) PreferenceStore.get(ABaseActivity.this,
                            "SP_LAST_LOCATION_LAT",
                            "");

                    String cache_lo = (String) PreferenceStore.get(ABaseActivity.this,
                            "SP_LAST_LOCATION_LON",
                            "");

                    Log.e("定位", "888定位成功，无数据，取缓存" + cache_la);

                    if (!TextUtils.isEmpty(cache_la) && !TextUtils.isEmpty(cache_lo)) {

                        Location location_cache = new Location(LocationManager.GPS_PROVIDER);

                        location_cache.setLatitude(Double.parseDouble(cache_la));

                        location_cache.setLongitude(Double.parseDouble(cache_lo));

                        lastLocation = location_cache;

                    } else {
                        lastLocation = null;
                    }
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The superclass handler is called only on Android N (API 24) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Codes 1, 2 and 3 are the location, album and camera requests. Each case reads fixed
        // positions in grantResults, so the matching request must have asked for that many
        // permissions. An interrupted request comes back empty and is treated as cancelled.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Either fine or coarse location is enough. Only both denied brings the
                // explanation dialog back.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {//还是拒绝
                    showLocationPermissionDialog();

                }
                break;
            case 2:
                Log.e("相册权限", " A=" + grantResults[0]);
                // A grant opens the album straight away, and a denial shows the photo dialog.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//拒绝
                    showPhotoPermissionDialog();
                }
                break;
            case 3:

                Log.e("相册权限", " A=" + grantResults[0] + "  B=" + grantResults[1]);
                // The camera opens only when both permissions are granted. Only both denied shows
                // the photo dialog, and a mixed result does nothing.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {//拒绝
                    showPhotoPermissionDialog();
                }
                break;
        }
    }

    /**
     * The null check covers calls made before any dialog was shown, since both upload handlers
     * always call this method.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The empty ColorDrawable gives the window a transparent background. Neither the back key nor
     * an outside touch cancels the dialog, so only dismissLoading closes it. The loading layout is
     * set after show, once the dialog has been created.
     */
    public void showLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(ABaseActivity.this).create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
        DialogUtils.styleWindow(loadingDialog.getWindow());
    }

    /**
     * 重新加载webview
     */
    public void reloadPage() {
        // Clears every page that PageNavigator holds, then loads this activity's own page again.
        // Its timer is reset before and after the load, and the page is told about the reload
        // last.
        PageNavigator.getInstance().clearPages();
        webViewPage.resetTimer();

        // webPage may point at another page, so it is set back to this activity's own page before
        // loading.
        webPage = webViewPage;
        if (webPage != null) {
            webPage.loadPage();
            webPage.resetTimer();
        }
        if (webPage != null) {
            webPage.notifyReload();
        }
    }

    /**
     * onCreate calls this after setContentView, because it looks up views in activity_base, and
     * onNewIntent calls it again with the new intent. Each call adds the activity to ActivityStack
     * and creates a new WebViewPage that is added to commonPage.
     */
    private void initPage() {

        ActivityStack.getInstance().add(this);

        url = getIntent().getStringExtra("url");
        data = getIntent().getStringExtra("data");
        // A url ending with one of these paths switches soft input adjustment on. Any other url,
        // or no url at all, switches it off.
        if (url != null) {
            if (
                    url.endsWith("file:///android_asset/page/view/login.html")
                            || url.endsWith("/view/mine-paymentmethod.html")
                            || url.endsWith("file:///android_asset/page/view/mine-points-new.html")
                            || url.endsWith("/view/giftcard.html")
                            || url.endsWith("/view/giftcard-checkout.html")
                            || url.endsWith("/view/gift-card-redeem.html")
                            || url.endsWith("/view/gift-card-mine.html")
                            || url.endsWith("/view/checkout.html")
                            || url.endsWith("/view/group-order.html")
                            || url.endsWith("/view/checkout-group-order.html")
            ) {
                setSoftInputAdjust(true);
            } else {
                setSoftInputAdjust(false);
            }
            // Only the group order page listens for partner status broadcasts.
            if (url.endsWith("/view/group-order.html")) {
                registerOrderStatusReceiver();
            }
            if (url.endsWith("/view/checkout.html")) {
                if (Constants.getFlavor().getFlavorId() == 14 || Constants.getFlavor().getFlavorId() == 9) {
                    setSoftInputAdjust(true);
                }
            }
        } else {
            setSoftInputAdjust(false);
        }

        String title = getIntent().getStringExtra("title");

        leftBtnType = getIntent().getIntExtra("leftBtnType", 1);

        int rightBtnType = getIntent().getIntExtra("rightBtnType", 0);

        // -1 means no background resource was passed, so the default background colour fills the
        // image instead.
        int defaultBgResId = getIntent().getIntExtra("defaultBgResId", -1);
        ImageView imgDefaultBg = findViewById(R.id.imgDefaultBg);

        if (defaultBgResId == -1) {
            imgDefaultBg.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.img_default_bg)));
        } else {
            imgDefaultBg.setImageResource(defaultBgResId);
        }
        TitleBar titleBar = findViewById(R.id.commonTitleBar);
        View statusBar = findViewById(R.id.statusBar);

        if (leftBtnType == 1) {

            titleBar.setLeftBtn(R.mipmap.title_back);
        }


        // The status bar view height is ScreenInfo.statusBarHeight plus one, converted from dp to
        // px, so 24 becomes dp2px of 25. A height of 0 leaves the layout height unchanged.
        if (ScreenInfo.statusBarHeight > 0) {
            int barHeight = DensityUtils.dp2px(
                    appContext, ScreenInfo.statusBarHeight + 1);
            statusBar.getLayoutParams().height = barHeight;
        }
        statusBar.setVisibility(View.VISIBLE);
        // Without a title, both the title bar and the status bar view are hidden, which overrides
        // the VISIBLE set just above.
        if (TextUtils.isEmpty(title)) {
            titleBar.hide();
            statusBar.setVisibility(View.GONE);
        } else {
            // Only these three gallery titles get a title click handler.
            if (title.equals("Northwind Gallery") || title.equals("Riverside Gallery") || title.equals("Gallery")) {
                titleBar.bindTitleClick();
            }
            titleBar.setTitleOrLogo(title, false);
        }
        // Types 1 and 3 add text buttons, and type 8 adds the share image wired to
        // onRightBtn2Click. Any other value, including the default 0, adds no right button.
        switch (rightBtnType) {
            case 1:
                titleBar.setRightBtn(getResources().getString(R.string.title_bar_more));
                break;
            case 3:
                titleBar.setRightBtn(getResources().getString(R.string.title_bar_read_all));
                break;
            case 8:
                // The 3-second timer with 1-second ticks has empty handlers and is handed to the
                // title bar together with the wrapped click listener.
                titleBar.setRightBtn2Image(R.mipmap.social_share, ClickWrappers.wrap(this::onRightBtn2Click), new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

                break;
        }

        commonPage = findViewById(R.id.commonPage);
        webViewPage = new WebViewPage(this);

        // Appends the app version name, version code and SDK level to the WebView's default user
        // agent, as in "AlaEat/name/code/Android SDK level".
        webViewPage.getSettings().setUserAgentString(
                webViewPage.getSettings().getUserAgentString()
                        + " AlaEat/" + AppInfoUtils.getVersionName(appContext)
                        + "/" + AppInfoUtils.getVersionCode(appContext)
                        + "/Android SDK " + Build.VERSION.SDK_INT
        );

        // LOAD_DEFAULT makes the WebView follow normal HTTP caching rules.
        webViewPage.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);


        webViewPage.setTitleBar(titleBar);

        // setUrl and setData run before the page is attached and loaded, so loadPage sees both
        // values.
        if (url != null) {
            webViewPage.setUrl(url);
        }

        if (!TextUtils.isEmpty(data)) {
            webViewPage.setData(data);
        }

        // A second initPage call adds another page to the same frame, next to the first.
        commonPage.addView(webViewPage);

        // From here, back handling, resume and every JavaScript bridge call use this page.
        webPage = webViewPage;

        webPage.loadPage();

        this.animInIndex = getIntent().getIntExtra("animInIndex", 3);
        this.animOutIndex = getIntent().getIntExtra("animOutIndex", 2);

        // The entry transition is applied at once with the stored indexes.
        applyTransition(animInIndex, animOutIndex);

        StatusBarUtils.setup(this);

        titleBar.setWebView(webPage);
    }

    private FrameLayout commonPage;

    /**
     * With leftBtnType 0 the back key is ignored. Otherwise the web page decides what back does.
     */
    @Override
    public void onBackPressed() {
        if (this.leftBtnType == 0) {
            return;
        }
        if (webPage != null) {
            webPage.handleBack();
        }
    }

    /**
     * The layout must be set before initPage looks up its views. Location is requested once per
     * creation and not again on new intents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        initPage();
        requestLocation();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent has to come before initPage, because initPage reads every value from
        // getIntent.
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e("【日志】ABaseActivity", "----->onNewIntent");
        initPage();

    }

    /**
     * Every page except payment.html gets focus and a timer reset each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Log.e("【日志】ABaseActivity", "----->onResume");
        if (url != null && !TextUtils.isEmpty(url)) {
            if (url.endsWith("page/view/payment.html")) {
            } else {
                if (webPage != null) {
                    webPage.setFocusable(true);
                    webPage.requestFocus();
                    webPage.resetTimer();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The web views are detached before the group order receiver is unregistered, the
        // location updates are removed and the superclass is destroyed.
        commonPage.removeAllViews();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupOrderStatusReceiver);

        // Skipped when requestLocation never created the client, which is the case when no
        // location permission was granted.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Leaving the page reverses the entry transition. The out index steps down by one and the
        // in index up by one, and each is passed in the other's slot. With the defaults (in 3, out
        // 2) this calls applyTransition(1, 4). An index of 0 stays 0.
        int animOut = this.animOutIndex != 0 ? this.animOutIndex - 1 : this.animOutIndex;
        int animIn = this.animInIndex != 0 ? this.animInIndex + 1 : this.animInIndex;
        applyTransition(animOut, animIn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // On success, the Uri is taken from the result when it has one, and otherwise from
        // CaptureState.imageUri. handleImagePicked then resolves it to a file path.
        if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                Uri file = CaptureState.imageUri;

                if (data == null) {
                    file = CaptureState.imageUri;
                } else {
                    file = data.getData() == null ? CaptureState.imageUri : data.getData();

                }

                handleImagePicked(file);
            }
        }

        //相册返回后
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            Uri uri;

            // A cancelled album uploads nothing. A chosen result uses CaptureState.imageUri when
            // no Uri comes back. The upload is reported through handleWebMessage.
            if (data == null || data.getData() == null) {
                uri = CaptureState.imageUri;
            } else {
                uri = data.getData();
            }

            // When the Uri cannot be resolved to a path, nothing is uploaded and no loading dialog
            // is shown.
            String path = getFilePathFromUri(uri);

            if (path != null && !path.equals("")) {
                File file = new File(path);
                showLoadingDialog();
                // The Handler is created here on the main thread, so handleWebMessage runs there
                // when the upload posts back.
                UploadManager.getInstance().uploadImage(appContext, file, new Handler(this::handleWebMessage));
            }
        }

        // Success and cancel results go to payManager. Result code 1 only logs the status code
        // read from the returned intent.
        if (requestCode == GooglePayManager.REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    payManager.handlePaymentSuccess(data);

                    break;
                case Activity.RESULT_CANCELED:
                    //正常取消
                    payManager.handlePaymentCancelled(null);
                    break;
                case 1:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    int statusCode = status.getStatusCode();
                    Log.e("loadPaymentData failed",
                            String.format("Error code: %d", statusCode));
                    break;
            }
        }
    }

    /**
     * 在媒体库中查找所选图片路径对应的记录
     *
     * @param imageUri
     */
    private void handleImagePicked(Uri imageUri) {

        String path = ImageUtils.getPath(this, imageUri);

        // A Uri that ImageUtils cannot turn into a path ends here, with no upload.
        if (path == null) return;

        Uri imagesUri = Uri.parse("content://media/external/images/media");
        Cursor cursor = this.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, "bucket_display_name");
        cursor.moveToFirst();
        // The media rows are sorted by bucket_display_name and walked until one has the same DATA
        // path, and the walk stops at that row.
        while (!cursor.isAfterLast()) {

            String dataPath = cursor.getString(
                    cursor.getColumnIndex(
                            MediaStore.Images.Media.DATA
                    )
            );
            if (path.equals(dataPath)) {

                int imageId = cursor.getInt(
                        cursor.getColumnIndex(
                                MediaStore.Images.Media._ID)
                );

                Uri uri = Uri.withAppendedPath(imagesUri, "" + imageId);
                break;
            }
            cursor.moveToNext();
        }
        // The path from ImageUtils is passed on whether or not a media row matched.
        onImagePicked(path);
    }


    private void callJsWithParam(String callbackName, String url) {
        // Does nothing when there is no page to call into.
        if (webPage == null) return;

        // JSONObject.quote turns the value into a quoted, escaped string literal. For example,
        // callbackName "onUpload" and url a"b give javascript:onUpload("a\"b");. A null url becomes the
        // string "null".
        String jsCall = "javascript:" + callbackName + "(" + JSONObject.quote(String.valueOf(url)) + ");";

        // evaluateJavascript has to run on the UI thread, and the empty callback ignores whatever
        // value the script returns.
        webPage.evaluateJavascript(jsCall, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * GooglePay 取出google支付token和authId值后，调用GooglePay的方法把值返回给html
     *
     * @param token
     */
    public void callJsWithResult(String token, String callbackName) {

        LogUtils.log("ABaseActivity", "GooglePay token: " + token);
        if (webPage != null) {
            // callbackName is used as the JavaScript function name and token as its single
            // argument. A null token calls the function with no argument.
            String jsCall = "javascript:" + callbackName + "(" + JSONObject.quote(String.valueOf(token)) + ");";

            if (token == null) {
                jsCall = "javascript:" + callbackName + "();";
            }
            if (token == null) {
                webPage.evaluateJavascript(jsCall, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                webPage.evaluateJavascript(jsCall, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    /**
     * 把当前位置传给页面
     *
     * @param jsMethod
     */
    public void callJsWithLocation(String jsMethod) {
        String latitude = null;
        String longitude;
        if (lastLocation != null) {
            latitude = "" + lastLocation.getLatitude();
            longitude = "" + lastLocation.getLongitude();
        } else {
            longitude = null;
        }
        // The coordinates are written as a JavaScript object literal, not strict JSON. A fix at
        // 31.2, 121.5 gives {latitude: 31.2,longitude:121.5}, and with no location both values are
        // null.
        String location = "{latitude: " + latitude + ",longitude:" + longitude + "}";
        Log.e("【🍊地址上传】", "" + location);
        webPage.evaluateJavascript("javascript:" + jsMethod + "(" + location + ");", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    /**
     * 打开页面统一调用该方法
     *
     * @param url
     */
    public void openPage(String url, String params) {
        if (this.isDestroyed()) {
            return;
        }

        //清理之前的计时器
        if (webPage != null) {
            webPage.resetTimer();
        }

        //保存原来的params，打开页面后恢复
        String data = getIntent().getStringExtra("params");


        // Type 1 is the default. A params JSON with presentStyle 0 switches it to 3, while null
        // params or params without presentStyle keep 1.
        int type = 1;

        if (params != null) {
            com.alibaba.fastjson.JSONObject jsonData = com.alibaba.fastjson.JSON.parseObject(params);
            if (jsonData != null && jsonData.containsKey("presentStyle")) {
                if (jsonData.getIntValue("presentStyle") == 0) {
                    type = 3;
                }
            }
        }
        // The turntable page needs a login. Without one, the login flow starts and no page opens.
        // With one, AppConfig is flagged before the page opens.
        if (url.equals("/view/turntable.html")) {
            if (!LoginManager.isLoggedIn(appContext)) {
                LoginManager.toLogin(appContext);
            } else {
                AppConfig.getInstance().setOpenTurntable(true);
                PageNavigator.getInstance().newPage(type, this, url, params).show().loadPage();
            }
        } else {
            // PageNavigator builds the page, shows it and loads it in one chained call.
            PageNavigator.getInstance().newPage(type, this, url, params).show().loadPage();
        }

        getIntent().putExtra("params", data);
    }


    public void showSocialShareTip() {
        // bringToFront draws the tip above the web page in the same parent.
        final View view = findViewById(R.id.socialShareTip);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    public void hideSocialShareTip() {
        final View view = findViewById(R.id.socialShareTip);
        // Fades the tip's alpha from 1 to 0 with the default duration, then sets it to GONE once
        // the animation ends.
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setVisibility(View.GONE);

            }
        });
        set.start();
    }

    private void onRightBtn2Click(View view) {
        if (webPage != null) {
            // Passes the share button click to the page's Global.onRightBtn2Click.
            webPage.evaluateJavascript("javascript:Global.onRightBtn2Click()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    @Override
    public void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // Reports to the page's Global.onGoogleLoginData: status 0 with id, names and email on
        // success, and status 1 alone on failure. A successful task with a null account sends
        // nothing.
        if (task.isSuccessful()) {
            Log.d("google sign -->", "成功");
            GoogleSignInAccount account = task.getResult();

            if (account != null) {

                Log.d("google sign -->", "用户Id是:" + account.getId());
                Log.d("google sign -->", "fullName是:" + account.getDisplayName());
                Log.d("google sign -->", "givenName是:" + account.getGivenName());
                Log.d("google sign -->", "familyName是:" + account.getFamilyName());
                Log.d("google sign -->", "用户email是:" + account.getEmail());

                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("status", 0);
                obj.put("id", account.getId());
                obj.put("fullName", account.getDisplayName());
                obj.put("firstName", account.getGivenName());
                obj.put("lastName", account.getFamilyName());
                obj.put("email", account.getEmail());

                Log.d("google sign -->", obj.toJSONString());

                if (webPage != null) {
                    webPage.evaluateJavascript("javascript:Global.onGoogleLoginData(" + obj.toJSONString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }

            }
        } else {
            com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
            obj.put("status", 1);
            Log.d("google sign -->", obj.toJSONString());

            if (webPage != null) {
                webPage.evaluateJavascript("javascript:Global.onGoogleLoginData(" + obj.toJSONString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }

            Log.d("google sign -->", "没有成功" + task.getException());
        }
    }

    public void callJsWithBoolean(Boolean isSuccess, String jsMethod) {
        if (webPage == null) return;

        // The boolean is sent as 1 or 0, so true becomes jsMethod(1). A null isSuccess throws when
        // it is unboxed.
        String jsCall = "javascript:" + jsMethod + "(" + (isSuccess ? 1 : 0) + ");";
        webPage.evaluateJavascript(jsCall, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });

    }

    public void startGooglePay(BigDecimal amount, String callbackName) throws JSONException {
        // Only a positive amount reaches payManager, so initPayManager must have run before this
        // point. A null, zero or negative amount shows a notice, and dismissing it calls callbackName
        // with no argument.
        if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) { //大于0才进行地址支付
            this.payManager.requestPayment(amount, callbackName);

        } else {
            final Window window = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.google_pay_tips_msg))
                    .setPositiveButton(getResources().getString(R.string.btn_ok), ((dialog, which) -> {
                        dismissAndCallback(callbackName, dialog, which);
                    }))
                    .show().getWindow();

            DialogUtils.styleWindow(window);
        }
    }

    private void dismissAndCallback(String callbackName, DialogInterface dialog, int which) {

        // The dialog is closed first, and then the callback gets a null token, so the page's
        // function is called with no argument.
        dialog.dismiss();

        callJsWithResult(null, callbackName);
    }

    private GooglePayManager payManager;

    /**
     * Each call replaces the manager and passes callbackUrl to the new one.
     */
    public void initPayManager(String callbackUrl) throws JSONException {
        payManager = new GooglePayManager(this, callbackUrl);
    }

    @Override
    public void onImagePicked(String imagePath) {
        // After the superclass handler runs, the path is uploaded, and the response goes to
        // handleWebMessageAsync.
        super.onImagePicked(imagePath);
        uploadImageFile(imagePath);
    }

    private void uploadImageFile(String path) {
        // A null or empty path uploads nothing and shows no loading dialog.
        if (path != null && !path.equals("")) {
            File file = new File(path);
            showLoadingDialog();
            UploadManager.getInstance().uploadImage(appContext, file, new Handler(this::handleWebMessageAsync));
        }
    }


    /**
     * Message 30 carries the upload response, and its "url" is sent to the callback name stored in
     * AppConfig. Message 31 carries an error text, which is replaced by the network failure string
     * when empty. Both cases close the loading dialog, and returning false lets the Handler's own
     * handleMessage run as well.
     */
    private boolean handleWebMessage(Message msg) {
        switch (msg.what) {
            case 30:
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
                if (obj != null) {
                    String url = obj.getString("url");
                    String callback = AppConfig.getInstance().getUploadCallback();
                    ((Activity) appContext).runOnUiThread(() -> callJsWithParam(callback, url));
                }
                dismissLoading();
                break;
            case 31:
                String msgErr = (String) msg.obj;
                if (msgErr == null || TextUtils.isEmpty(msgErr)) {
                    msgErr = getResources().getString(R.string.msg_network_fail);
                }
                dismissLoading();
                ToastUtils.show(this, msgErr);
                break;
        }
        return false;
    }

    /**
     * Handles messages the same way as handleWebMessage, except that the url is passed through
     * callJsWithParamAsync.
     */
    private boolean handleWebMessageAsync(Message msg) {
        switch (msg.what) {
            case 30:
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
                if (obj != null) {
                    String url = obj.getString("url");
                    String callback = AppConfig.getInstance().getUploadCallback();
                    ((Activity) appContext).runOnUiThread(() -> callJsWithParamAsync(callback, url));
                }
                dismissLoading();
                break;
            case 31:
                String msgErr = (String) msg.obj;
                if (msgErr == null || TextUtils.isEmpty(msgErr)) {
                    msgErr = getResources().getString(R.string.msg_network_fail);
                }
                dismissLoading();
                ToastUtils.show(this, msgErr);
                break;
        }
        return false;
    }

    private void callJsWithParamAsync(String callbackName, String url) {
        if (webPage == null) return;

        // Builds the same quoted call as callJsWithParam, so a null url is sent as the string
        // "null".
        String jsCall = "javascript:" + callbackName + "(" + JSONObject.quote(String.valueOf(url)) + ");";

        webPage.evaluateJavascript(jsCall, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * 把相册返回的Uri转成文件路径
     *
     * @param path
     */
    private String getFilePathFromUri(Uri path) {
        // A content Uri is queried for its DATA column. When the provider has no such column, the
        // path is the display name appended to a fixed Pictures folder prefix. A file Uri returns
        // its own path. Any other scheme, a null Uri or an empty cursor gives null.
        String file_path = null;
        if (path != null) {
            if (path.getScheme().compareTo("content") == 0) {
                Cursor cursor = getContentResolver().query(path, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index == -1) {
                                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                                file_path = "/storage/emulated/0/Pictures/nbinpic/" + displayName;
                            } else {
                                file_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    } else {
                        // An empty cursor never enters the try block, so it is closed here
                        // instead.
                        cursor.close();
                    }
                }
            } else if (path.getScheme().compareTo("file") == 0) {
                file_path = path.getPath();
            }
        }
        return file_path;
    }
}

/*
 * Turns the extras of the launching intent into a navigation target. onCreate reports the notice
 * when a noticeId is present, then switches on businessType to open a web page in ABaseActivity
 * (order detail, points, rewards, reviews, promotions or gift cards) or MainActivity with
 * cloud-push link extras. An unknown type, or a case missing the extra it needs, falls back to a
 * plain MainActivity launch. getIntent prefers the latest intent delivered through onNewIntent.
 * finish and onRestart also start MainActivity, so leaving or returning to this screen lands on
 * the main screen.
 */
package io.ubt.alaeat.customer.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import io.ubt.alaeat.customer.manager.UserInfoManager;

import json.JsonMap;
import notice.NoticeService;

public class FirebaseNotificationActivity extends AppCompatActivity {
    /**
     * Set by onNewIntent. Only code that calls getIntent afterwards sees it, because onNewIntent
     * itself starts no navigation.
     */
    private Intent latestIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //带入参数
        Intent intent = getIntent();
        String businessType = intent.getStringExtra("businessType");
        String noticeType = intent.getStringExtra("noticeType");
        String sessionId = null;

        // sessionId stays null when no user info is stored, and in that case it is passed to
        // reportNotice as null.
        if (UserInfoManager.getInstance(this).getUserInfo()!=null){
            sessionId = UserInfoManager.getInstance(this).getUserInfo().getSessionId();
        }

        String noticeId = intent.getStringExtra("noticeId");

        if (noticeId != null && !noticeId.isEmpty()) {
            // Long.parseLong throws NumberFormatException for a non-numeric noticeId, which would
            // stop onCreate before any navigation happens.
            NoticeService.getInstance().reportNotice(this, Long.parseLong(noticeId), sessionId,null);
        }
        // The null check is needed because switching on a null String throws NullPointerException.
        // A null businessType goes straight to the MainActivity fallback.
        if(businessType != null){
            switch (businessType){
                case "ORDER":
                    String orderId = intent.getStringExtra("orderId");
                    // An empty or missing orderId breaks out to the MainActivity fallback instead
                    // of opening an empty order page.
                    if (!TextUtils.isEmpty(orderId)) {
                        openOrderDetail(orderId);
                        return;
                    }
                    break;
                case "POINT":
                    //业务类型是points触发跳转到积分记录
                    Intent intentPoints = new Intent(this, ABaseActivity.class);
                    intentPoints.putExtra("url", "file:///android_asset/page/view/mine-points-new.html");
                    intentPoints.putExtra("animOutIndex", 0);
                    String showType = "Points";
                    // The params extra carries showType "Points". POINTS_REDEEM_REWARD opens the
                    // same page with "Rewards".
                    String jsonParams = new JsonMap() {
                        {
                            put("showType", showType);
                        }
                    }.toJsonString();
                    intentPoints.putExtra("params", jsonParams);
                    startActivity(intentPoints);
                    return;
                case "REFERRAL":
                    String api = intent.getStringExtra("api");
                    if(!TextUtils.isEmpty(api)) {
                        // Same points page as POINT, but with the api extra passed as noticeApi.
                        // An empty api falls back to MainActivity.
                        openPointsHistory(api);
                        return;
                    }
                    break;
                //豆子商场 积分兑换礼品
                case "POINTS_REDEEM_REWARD":
                    Intent intentRewards = new Intent(this, ABaseActivity.class);
                    intentRewards.putExtra("url", "file:///android_asset/page/view/mine-points-new.html");
                    intentRewards.putExtra("animOutIndex", 0);
                    String rewardsParams = new JsonMap() {
                        {
                            put("showType", "Rewards");
                        }
                    }.toJsonString();
                    intentRewards.putExtra("params", rewardsParams);
                    startActivity(intentRewards);
                    return;
                case "REVIEW":
                    Intent intentReview = new Intent(this, ABaseActivity.class);
                    intentReview.putExtra("defaultBgResId", 0);
                    intentReview.putExtra("url", "file:///android_asset/page/view/mine-review-list.html");
                    intentReview.putExtra("leftBtnType", 1);//头部左边按钮设置
                    intentReview.putExtra("animOutIndex", 0);
                    intentReview.putExtra("title", "Review List");
                    startActivity(intentReview);
                    return;
                case "COUPONS":
                    Intent intentPromotion = new Intent(this, ABaseActivity.class);
                    intentPromotion.putExtra("defaultBgResId", 0);
                    intentPromotion.putExtra("url", MainActivity.PROMOTIONS_URL);
                    intentPromotion.putExtra("leftBtnType", 1);//头部左边按钮设置
                    intentPromotion.putExtra("animOutIndex", 0);
                    intentPromotion.putExtra("title", "Promotions");
                    // Unlike the other promotions intents, this one adds params with isShowUseNow
                    // false.
                    intentPromotion.putExtra("params","{\"isShowUseNow\":false}");
                    startActivity(intentPromotion);
                    return;
                case "GIFT_CARD":
                    // A missing or other noticeType breaks out to the MainActivity fallback.
                    if ("PURCHASE_RECIPIENT".equals(noticeType)) {
                        //礼品卡兑换码 -> 兑换页
                        Intent intentBonker = new Intent(this, ABaseActivity.class);
                        intentBonker.putExtra("defaultBgResId", 0);
                        intentBonker.putExtra("url", "file:///android_asset/page/view/gift-card-redeem.html");
                        intentBonker.putExtra("animOutIndex", 0);
                        // If the giftCardNumber extra is absent, it is null and goes into params
                        // as null.
                        String giftCardNumber = intent.getStringExtra("giftCardNumber");
                        String jsonBonker = new JsonMap() {
                            {
                                put("giftCardNumber", giftCardNumber);
                            }
                        }.toJsonString();
                        intentBonker.putExtra("params", jsonBonker);
                        startActivity(intentBonker);
                    } else if ("ACTIVE_CARDHOLDER".equals(noticeType)) {
                        //第一次收到礼品卡
                        Intent intentBonker = new Intent(this, ABaseActivity.class);
                        intentBonker.putExtra("defaultBgResId", 0);
                        intentBonker.putExtra("url", "file:///android_asset/page/view/gift-card-mine.html");
                        intentBonker.putExtra("leftBtnType", 1);
                        intentBonker.putExtra("animOutIndex", 0);
                        intentBonker.putExtra("title", "My Gift Cards");
                        startActivity(intentBonker);
                    } else if ("RELOAD_CARDHOLDER".equals(noticeType) || "CONSUMPTION_CARDHOLDER".equals(noticeType)) {
                        //充值礼品卡或者消费礼品卡
                        Intent intentGiftCard = new Intent(this, ABaseActivity.class);
                        intentGiftCard.putExtra("defaultBgResId", 0);
                        intentGiftCard.putExtra("url", "file:///android_asset/page/view/giftcard-card-detail.html");
                        // This target uses transition indices 7 and 8, while the others use
                        // animOutIndex 0. The detail page receives the gift card id with type 3.
                        intentGiftCard.putExtra("animInIndex", 7);
                        intentGiftCard.putExtra("animOutIndex", 8);
                        intentGiftCard.putExtra("leftBtnType", 1);//头部左边按钮设置
                        intentGiftCard.putExtra("title", "Gift Card");
                        String giftCardId = intent.getStringExtra("giftCardId");
                        String jsonGiftCard = new JsonMap() {
                            {
                                put("Id", giftCardId);
                                put("type", 3);
                            }
                        }.toJsonString();
                        intentGiftCard.putExtra("params", jsonGiftCard);
                        startActivity(intentGiftCard);
                    } else {
                        // This break leaves the switch for the MainActivity fallback; every
                        // gift-card branch above reaches the return below.
                        break;
                    }
                    return;
                case "CLOUD_NOTICE":
                    String linkType = intent.getStringExtra("linkType");
                    Log.e("【跳转带入参数 linkType】","谷歌="+linkType);
                    // linkType "0" means no link, so it falls back to a plain MainActivity. A null
                    // linkType does not match and still opens MainActivity with the cloud-push
                    // extras.
                    if ("0".equals(linkType)){
                        //linkType = 0 为无跳转  直接打开
                        break;
                    }
                    String linkUrl = intent.getStringExtra("linkUrl");
                    String pageId = intent.getStringExtra("linkH5PageId");
                    Log.e("【跳转带入参数 linkUrl】","谷歌="+linkUrl);
                    Log.e("【跳转带入参数 pageId】","谷歌="+pageId);

                    Intent intentMainH5 = new Intent(this, MainActivity.class);
                    // MainActivity receives the "cloud_push" marker, the three link extras as
                    // received (any may be null), and a name of a single space.
                    intentMainH5.putExtra("cloud_push", "cloud_push");
                    intentMainH5.putExtra("linkType", linkType);
                    intentMainH5.putExtra("linkUrl", linkUrl);
                    intentMainH5.putExtra("linkH5PageId", pageId);
                    intentMainH5.putExtra("name", " ");
                    startActivity(intentMainH5);
                    return;

            }
        }
        // Reached when businessType is null or unmatched, or when a case lacked its required extra
        // or noticeType.
        openMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void openPointsHistory(String noticeApi) {
        final Intent intent = new Intent(this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", 0);
        intent.putExtra("url", "file:///android_asset/page/view/mine-points-new.html");
        intent.putExtra("leftBtnType", 1);
        intent.putExtra("animOutIndex", 0);
        intent.putExtra("title", "Points History");
        String curParams = new JsonMap() {
            {
                put("noticeApi", noticeApi);
            }
        }.toJsonString();
        intent.putExtra("params", curParams);
        startActivity(intent);
    }

    private void openOrderDetail(String orderId) {
        final Intent intent = new Intent(this, ABaseActivity.class);
        intent.putExtra("defaultBgResId", 0);
        intent.putExtra("url", "file:///android_asset/page/view/order-detail.html");
        intent.putExtra("leftBtnType", 1);
        intent.putExtra("animOutIndex", 0);
        String curParams = new JsonMap() {
            {
                put("orderId", orderId);
            }
        }.toJsonString();
        intent.putExtra("params", curParams);
        intent.putExtra("title", "Order Details");
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Every call to finish also starts MainActivity after this activity is finished.
        super.finish();

        openMainActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)
            getResources();
    }

    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        // Same font-scale reset as BaseActivity: a non-default scale is replaced by a default
        // configuration before the resources are returned.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public Intent getIntent() {
        // Returns the most recent intent from onNewIntent; until one arrives, it returns the
        // launching intent.
        return latestIntent != null ? latestIntent : super.getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent leaves the previously stored one in place.
        if (intent != null) {
            latestIntent = intent;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When this stopped activity comes back to the foreground, MainActivity is started on top
        // of it.
        openMainActivity();
    }
}

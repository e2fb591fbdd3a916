package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.manager.UserInfoManager;

import json.JsonMap;
import pe.TitleBarListener;

/**
 * A WebView that shows one of the app's pages. The app talks to the loaded page through the
 * page's Global object; the data given with setData reaches it as Global.setData once it has
 * loaded. It also answers its title bar's buttons.
 */
public class WebViewPage extends WebView implements TitleBarListener {
    private String url;
    private String data;

    public WebViewPage(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                if (!TextUtils.isEmpty(data)) {
                    callPage("setData(" + org.json.JSONObject.quote(data) + ")");
                }
            }
        });
    }

    public void setTitleBar(TitleBar titleBar) {
        titleBar.setActionListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Loads the page's URL; a page opened without one stays blank.
     */
    public void loadPage() {
        if (url != null) {
            loadUrl(url);
        }
    }

    public void resetTimer() {
        callPage("resetTimer()");
    }

    public void notifyReload() {
        callPage("onReload()");
    }

    public void handleBack() {
        callPage("handleBack()");
    }

    public void onGroupOrderStatusChanged() {
        callPage("onGroupOrderStatusChanged()");
    }

    /**
     * Hands the page the signed-in user's session and this build's company and platform.
     */
    public void setUserDefaultData(Context context) {
        UserInfoManager.UserInfo user = UserInfoManager.getInstance(context).getUserInfo();
        JsonMap defaults = new JsonMap();
        defaults.put("sessionId", user == null ? null : user.getSessionId());
        defaults.put("companyId", Constants.getFlavor().getCompanyId());
        defaults.put("platform", Constants.getPlatformName());
        callPage("setUserDefaultData(" + defaults.toJsonString() + ")");
    }

    @Override
    public void onLeftClick() {
        handleBack();
    }

    @Override
    public void onRightClick() {
        callPage("onRightBtnClick()");
    }

    private void callPage(String call) {
        evaluateJavascript("javascript:Global." + call + ";", null);
    }
}

/*
 * Configurable title bar: the layout is inflated once, and each setter looks its child views up
 * again, shows or hides them and installs a fresh click listener. Taps on the left and first right
 * button go to the TitleBarListener given through setActionListener. Once bindTitleClick has run,
 * a tap on the title asks the WebView given through setWebView to run a page script.
 * setLeftBtnWithText, setLeftBtnColor, setRightBtnWithImage, setRightBtnWithText and
 * setTitleWithText post their work with runOnUiThread and skip it when the Activity is finishing.
 */
package io.ubt.alaeat.customer.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alaeat.customer.android.bonkerschineseburger.R;

import pe.TitleBarListener;

public class TitleBar extends RelativeLayout {

    /**
     * Must be an Activity for the posting setters, which cast it.
     */
    private Context context;
    /**
     * Each stays null until its matching setter runs, so getLeftBtn returns null before any
     * setLeftBtn call.
     */
    private RelativeLayout leftBtn, rightBtn, rightBtn2;
    /**
     * Optional. Every handler that uses it checks for null, so taps before setActionListener only
     * toggle image state where a handler does that.
     */
    private TitleBarListener actionListener;
    /**
     * Must be set before the title is tapped after bindTitleClick, or scrollWebViewToTop
     * dereferences null.
     */
    private WebView webView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
    }


    public void bindTitleClick() {
        TextView titleView = findViewById(R.id.titleTxt1);
        titleView.setOnClickListener(v -> scrollWebViewToTop(v));
    }

    private void scrollWebViewToTop(View v) {
        String url = "javascript:Global.scrollToTop();";
        // The click listener runs on the UI thread, which evaluateJavascript requires. The loaded
        // page must define Global.scrollToTop for the tap to have an effect, and the script's
        // result is discarded.
        webView.evaluateJavascript(url , TitleBar::ignoreResult);
    }

    private static void ignoreResult(String s) {
    }


    // 设置左侧按钮（图标）
    public void setLeftBtn(int resourceId) {
        leftBtn = findViewById(R.id.leftBtn);
        TextView leftTextButton = findViewById(R.id.leftTextBtn);
        ImageView leftImageButton = findViewById(R.id.leftImgBtn);
        leftImageButton.setImageResource(resourceId);
        leftBtn.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE, so the hidden text still keeps its layout space.
        leftTextButton.setVisibility(INVISIBLE);
        leftImageButton.setVisibility(VISIBLE);
        // Each call replaces the previous listener. The icon and text variants both end in
        // onLeftClick.
        leftBtn.setOnClickListener(v -> onLeftImageClick(v));
    }

    private void onLeftImageClick(View v) {
        if (actionListener != null) {
            actionListener.onLeftClick();
        }
    }

    // 设置左侧按钮（文本）
    public void setLeftBtn(String text) {
        leftBtn = findViewById(R.id.leftBtn);
        TextView leftTextButton = findViewById(R.id.leftTextBtn);
        ImageView leftImageButton = findViewById(R.id.leftImgBtn);
        leftBtn.setVisibility(VISIBLE);
        leftTextButton.setVisibility(VISIBLE);
        leftImageButton.setVisibility(INVISIBLE);
        leftTextButton.setText(text);
        leftBtn.setOnClickListener(v -> onLeftTextClick(v));
    }

    private void onLeftTextClick(View v) {
        if (actionListener != null) {
            actionListener.onLeftClick();
        }
    }

    public RelativeLayout getLeftBtn() {
        return this.leftBtn;
    }

    public TextView getTitleTextView() {
        return findViewById(R.id.titleTxt1);
    }

    public void setLeftBtnWithText(String text) {
        // The null check follows the cast, so a null context returns here, while a context that is
        // not an Activity throws ClassCastException at the cast.
        Activity mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // runOnUiThread runs the action at once when already on the UI thread and queues it
        // otherwise.
        mActivity.runOnUiThread(() -> setLeftBtnText(text));
    }

    private void setLeftBtnText(String text) {
        setLeftBtn(text);
    }

    public void setLeftBtnColor(int color) {
        Activity mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> setLeftBtnTint(color));
    }

    private void setLeftBtnTint(int color) {
        ImageView leftImgBtn = findViewById(R.id.leftImgBtn);
        // Tints only the left image, not text set through setLeftBtn(String). It takes a color
        // value, unlike setTitleColor, which takes a resource id.
        leftImgBtn.setColorFilter(color);
    }

    // 设置右侧按钮（图标）
    public void setRightBtn(int resourceId) {
        rightBtn = findViewById(R.id.rightBtn);
        TextView rightTextButton = findViewById(R.id.rightTextBtn);
        ImageView rightImageButton = findViewById(R.id.rightImgBtn);
        rightImageButton.setImageResource(resourceId);
        rightBtn.setVisibility(VISIBLE);
        rightTextButton.setVisibility(INVISIBLE);
        rightImageButton.setVisibility(VISIBLE);
        // Flips the image's selected state before notifying the listener, so the icon state
        // alternates on every tap even with no listener set.
        rightBtn.setOnClickListener(v -> toggleRightImage(rightImageButton, v));
    }

    private void toggleRightImage(ImageView rightImageButton, View v) {
        rightImageButton.setSelected(!rightImageButton.isSelected());
        if (actionListener != null) {
            actionListener.onRightClick();
        }
    }

    public void setRightBtnWithImage(int resourceId) {
        Activity mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            setRightBtnImage(resourceId);
        });
    }

    private void setRightBtnImage(int resourceId) {
        setRightBtn(resourceId);
    }

    // 设置右侧按钮（文本）
    public void setRightBtn(String text) {
        rightBtn = findViewById(R.id.rightBtn);
        TextView rightTextButton = findViewById(R.id.rightTextBtn);
        ImageView rightImageButton = findViewById(R.id.rightImgBtn);
        rightBtn.setVisibility(VISIBLE);
        rightTextButton.setVisibility(VISIBLE);
        rightImageButton.setVisibility(INVISIBLE);
        rightTextButton.setText(text);
        rightBtn.setOnClickListener(v -> onRightTextClick(v));
    }

    private void onRightTextClick(View v) {
        if (actionListener != null) {
            actionListener.onRightClick();
        }
    }

    public void setRightBtnWithText(String text) {
        Activity mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> setRightBtnText(text));
    }

    private void setRightBtnText(String text) {
        setRightBtn(text);
    }

    /**
     * Shows the second right button. Its click toggles the image's selected state and then calls
     * the given listener with rightBtn2 as the view. The timer, when given, is started on every
     * call of this method.
     */
    public void setRightBtn2Image(int resourceId, OnClickListener listener, CountDownTimer waitTransferTimer) {

        // Zeroes the first right button's padding once the second one is shown.
        this.findViewById(R.id.rightBtn).setPadding(0, 0, 0, 0);
        ImageView rightImageButton2 = findViewById(R.id.rightImgBtn2);
        rightImageButton2.setImageResource(resourceId);
        rightImageButton2.setVisibility(VISIBLE);
        findViewById(R.id.rightTextBtn2).setVisibility(INVISIBLE);
        rightBtn2 = findViewById(R.id.rightBtn2);
        rightBtn2.setVisibility(VISIBLE);
        rightBtn2.setOnClickListener(v -> toggleAndNotify(rightImageButton2, listener, v));

        if (waitTransferTimer != null) {
            waitTransferTimer.start();
        }

    }

    private static void toggleAndNotify(ImageView rightImageButton2, OnClickListener listener, View v) {
        rightImageButton2.setSelected(!rightImageButton2.isSelected());
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * color is a color resource id resolved here, not an ARGB value.
     */
    public void setTitleColor(int color) {
        TextView titleTextView = findViewById(R.id.titleTxt1);
        titleTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * Also takes a resource id, and colors the nav_bar child rather than this view itself.
     */
    public void setTitleBarBackground(int color) {
        View view = this.findViewById(R.id.nav_bar);
        view.setBackgroundColor(getResources().getColor(color));
    }

    // 设置标题（文本）
    public void setTitleWithText(String text) {
        Activity mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            showTitleText(text);
        });
    }

    private void showTitleText(String text) {
        TextView titleTextView = findViewById(R.id.titleTxt1);
        titleTextView.setText(text);
        titleTextView.setVisibility(VISIBLE);
    }

    // 设置title显示
    // isLogo:true设置为logo icon，false设置为文字
    // str:title文字
    public void setTitleOrLogo(String str, boolean isLogo) {
        // 有logo
        if (isLogo) {
            // With isLogo true, str is ignored and any title text already shown stays visible.
            ImageView titleImage = findViewById(R.id.titleLogo);
            titleImage.setVisibility(VISIBLE);

        } else {
            // 否则设置Title
            TextView titleTextView = findViewById(R.id.titleTxt1);
            titleTextView.setText(str);
            titleTextView.setVisibility(VISIBLE);
        }
    }

    public void setActionListener(TitleBarListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * GONE takes the bar out of layout, so the views around it take its space.
     */
    public void hide() {
        this.setVisibility(GONE);
    }
}

/*
 * The test builds a TitleBar on a bare activity and calls its setters, then snapshots each view's
 * visibility and text through ui. Clicks are recorded in one StringBuilder, so their order and
 * count can be checked at the end. A title tap runs a scroll script on the attached WebView. After
 * the activity finishes, a setter no longer changes the title.
 */
package io.ubt.alaeat.customer.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.*;

import com.alaeat.customer.android.bonkerschineseburger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pe.TitleBarListener;

/** The title bar's setters, buttons and title tap. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    /**
     * ui reads from this field, so it has to be set before any snapshot.
     */
    private TitleBar bar;

    /** Visibility (0 shown, 4 invisible, 8 gone) and text of views. */
    private String ui(int... ids) {
        // For example, a shown TextView reading "Menu" gives "0Menu", and a hidden ImageView gives
        // "4"; items are joined by spaces, and the last space is trimmed.
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(bar.findViewById(id).getVisibility());
            if (bar.findViewById(id) instanceof TextView) s.append(((TextView) bar.findViewById(id)).getText());
            s.append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void settersShowWhatTheySetButtonsTellListenerTitleTapScrolls() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set builds the bar from code alone.
        bar = new TitleBar(a, null);
        StringBuilder heard = new StringBuilder();
        bar.setActionListener(new TitleBarListener() {
            public void onLeftClick() { heard.append("L"); }
            public void onRightClick() { heard.append("R"); }
        });
        bar.setTitleWithText("Menu");
        bar.setTitleOrLogo("x", true);
        bar.setTitleColor(R.color.white);
        bar.setTitleBarBackground(R.color.brand);
        bar.setLeftBtnWithText("Close");
        bar.setRightBtnWithText("More");
        // Text setters show the text buttons and leave the image buttons invisible (4) rather than
        // gone.
        assertEquals("0Menu 0 0 0Close 4 0More 4", ui(R.id.titleTxt1, R.id.titleLogo, R.id.leftBtn,
                R.id.leftTextBtn, R.id.leftImgBtn, R.id.rightTextBtn, R.id.rightImgBtn));
        TextView title = bar.findViewById(R.id.titleTxt1);
        assertEquals(a.getColor(R.color.white), title.getCurrentTextColor());
        assertEquals(a.getColor(R.color.brand), ((ColorDrawable) bar.findViewById(R.id.nav_bar).getBackground()).getColor());
        // The left button comes from getLeftBtn and the right one is found by id; each click
        // should append its letter once.
        bar.getLeftBtn().performClick();
        bar.findViewById(R.id.rightBtn).performClick();

        bar.setLeftBtn(R.mipmap.title_back);
        bar.setLeftBtnColor(Color.RED);
        bar.setRightBtnWithImage(R.mipmap.social_share);
        // Image setters swap visibility: the text buttons become invisible but keep their text.
        assertEquals("4Close 0 4More 0", ui(R.id.leftTextBtn, R.id.leftImgBtn, R.id.rightTextBtn, R.id.rightImgBtn));
        ImageView left = bar.findViewById(R.id.leftImgBtn), right = bar.findViewById(R.id.rightImgBtn);
        // The left colour is applied as an SRC_ATOP colour filter on the image.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), left.getColorFilter());
        assertEquals(R.mipmap.social_share, shadowOf(right.getDrawable()).getCreatedFromResId());
        bar.getLeftBtn().performClick();
        bar.findViewById(R.id.rightBtn).performClick();
        // After the second right click, the right image is marked selected.
        assertTrue(right.isSelected());

        bar.setRightBtn2Image(R.mipmap.social_share, v -> heard.append("2"), null);
        assertEquals("0", ui(R.id.rightBtn2));
        bar.findViewById(R.id.rightBtn2).performClick();
        // "LRLR2" shows that both pairs of clicks and the second right button each reached their
        // listener exactly once, in order.
        assertEquals("LRLR2", heard.toString());

        WebView web = new WebView(a);
        bar.setWebView(web);
        // bindTitleClick comes after setWebView, so the title tap has a WebView to run its script
        // on.
        bar.bindTitleClick();
        title.performClick();
        assertEquals("javascript:Global.scrollToTop();", shadowOf(web).getLastEvaluatedJavascript());
        bar.hide();
        // hide makes the whole bar gone (8), not just invisible.
        assertEquals(8, bar.getVisibility());
        a.finish();
        bar.setTitleWithText("Gone");
        // With the activity finished, setTitleWithText leaves the old title text in place.
        assertEquals("Menu", title.getText().toString());
    }
}

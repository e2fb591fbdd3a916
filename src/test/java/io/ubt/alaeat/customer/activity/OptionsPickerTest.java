/*
 * Opens a signed-in page through SignInPayTest.start and shows the two-level picker on it, with
 * day entries on top and time entries below. The dialog's views are found by walking its decor
 * view in tree order. Cancel must leave the page's last JavaScript unchanged; Done must call the
 * callback with the chosen child's value.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alaeat.customer.android.bonkerschineseburger.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The two-level options picker: the chosen child's value reaches the page callback. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPickerTest {
    static BaseActivity.PickerItem item(String text, int value) {
        BaseActivity.PickerItem p = new BaseActivity.PickerItem();
        p.setText(text);
        p.setValue(value);
        return p;
    }

    /**
     * Depth-first and pre-order, so the root comes first and each view precedes its children.
     */
    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static View find(Dialog d, Class<?> type, String text, int index) {
        List<View> all = new ArrayList<>();
        collect(d.getWindow().getDecorView(), all);
        // The text filter applies only when text is non-null, and each matching view is cast to
        // TextView; index then picks the nth remaining match.
        all.removeIf(v -> !type.isInstance(v) || text != null && !text.equals(((TextView) v).getText().toString()));
        return all.get(index);
    }

    @Test
    public void secondLevelChoiceReachesPageWithChildValue() {
        ABaseActivity a = SignInPayTest.start();
        String before = shadowOf(a.webPage).getLastEvaluatedJavascript();
        List<BaseActivity.PickerItem> top = Arrays.asList(item("Mon", 1), item("Tue", 2));
        List<List<BaseActivity.PickerItem>> kids = Arrays.asList(
                Arrays.asList(item("9:00", 10), item("9:30", 11)), Arrays.asList(item("10:00", 20), item("10:30", 21), item("11:00", 22)));

        a.setPickerData(top, kids, "Global.pick");
        Dialog d = ShadowDialog.getLatestDialog();
        // Used only as an assertion: get throws if the title view is missing.
        find(d, TextView.class, a.getString(R.string.picker_title), 0);
        find(d, TextView.class, a.getString(R.string.btn_cancel), 0).performClick();
        assertEquals(before, SignInPayTest.lastJs(a));

        a.setPickerData(top, kids, "Global.pick");
        d = ShadowDialog.getLatestDialog();
        // Calls setValueInternal with notify true so the change listener fires, which setValue
        // does not do. Choosing "Tue" at index 1 loads its three times into the second picker.
        ReflectionHelpers.callInstanceMethod(find(d, NumberPicker.class, null, 0), "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        ((NumberPicker) find(d, NumberPicker.class, null, 1)).setValue(2);
        find(d, TextView.class, a.getString(R.string.btn_done), 0).performClick();
        assertEquals("javascript:Global.pick(22);", SignInPayTest.lastJs(a));
    }
}

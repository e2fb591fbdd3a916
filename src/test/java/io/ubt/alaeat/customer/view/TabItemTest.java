/*
 * Tests inflate activity_main and check the home and promotions tabs: their labels, image colour,
 * item background and label colour. select and deselect swap a tab between the brand/pressed look
 * and the disabled/normal look, and a label set with setTabText stays through later selection
 * changes. A TabItem built with no attributes gets no image background and the normal item
 * background.
 */
package io.ubt.alaeat.customer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alaeat.customer.android.bonkerschineseburger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TabItem and TabItemIndex as activity_main lays them out, for this build's flavour 85. */
@RunWith(RobolectricTestRunner.class)
public class TabItemTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Resolves a colour resource to its int, so looks compare as ints.
     */
    private int color(int res) {
        return ctx.getColor(res);
    }

    /** Checks image colour, item background and label colour (flavour 85 keeps tab_text_color). */
    private void look(View tab, int image, int background) {
        View img = tab.findViewById(R.id.tab_item_img);
        // The tab image is coloured through a GradientDrawable background, read here by its
        // default colour.
        assertEquals(color(image), ((GradientDrawable) img.getBackground()).getColor().getDefaultColor());
        // The item background is a plain ColorDrawable.
        assertEquals(color(background), ((ColorDrawable) tab.getBackground()).getColor());
        assertEquals(color(R.color.tab_text_color), ((TextView) tab.findViewById(R.id.tab_item_txt)).getCurrentTextColor());
    }

    @Test
    public void tabsReadLayoutAndSwapLook() {
        View root = LayoutInflater.from(ctx).inflate(R.layout.activity_main, null);
        TabItemIndex home = root.findViewById(R.id.tabHome);
        TabItem promo = root.findViewById(R.id.tabPromotions);
        TextView homeLabel = home.findViewById(R.id.tab_item_txt);
        // The label must be a direct child of the home tab, not nested any deeper.
        assertSame(home, homeLabel.getParent());
        assertEquals(View.VISIBLE, homeLabel.getVisibility());
        assertEquals("Home", homeLabel.getText().toString());
        assertEquals("Promotions", ((TextView) promo.findViewById(R.id.tab_item_txt)).getText().toString());
        // In the inflated layout home starts selected and promotions starts unselected.
        look(home, R.color.brand, R.color.tab_bg_pressed);
        look(promo, R.color.disabled, R.color.tab_bg_normal);
        home.deselect();
        promo.setTabText("Deals");
        // The text set before select stays in place through select and the later deselect.
        promo.select();
        look(home, R.color.disabled, R.color.tab_bg_normal);
        look(promo, R.color.brand, R.color.tab_bg_pressed);
        promo.deselect();
        look(promo, R.color.disabled, R.color.tab_bg_normal);
        assertEquals("Deals", ((TextView) promo.findViewById(R.id.tab_item_txt)).getText().toString());
    }

    @Test
    public void missingAttributesLeaveTabBareAndNormal() {
        // An empty attribute set gives the tab neither image nor label settings.
        TabItem tab = new TabItem(ctx, Robolectric.buildAttributeSet().build());
        assertNull(tab.findViewById(R.id.tab_item_img).getBackground());
        assertEquals(color(R.color.tab_bg_normal), ((ColorDrawable) tab.getBackground()).getColor());
    }
}

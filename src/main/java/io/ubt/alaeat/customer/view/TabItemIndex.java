/*
 * Custom tab view that inflates an image, a notice icon and a text label into itself, then reads
 * two background drawable ids and a starting selected flag from XML attributes. The constructor
 * uses the flavor id to decide whether the label stays and how large the image is. It then applies
 * the starting state through select or deselect. Those two methods use the fields the constructor
 * fills: they swap the image background between the two stored drawables, set the label color by
 * flavor and paint the tab's own background. They rely on the constructor having run, since they
 * dereference tabImage, tabText and context.
 */
package io.ubt.alaeat.customer.view;

import af.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tabs.SelectableTab;

import com.alaeat.customer.android.bonkerschineseburger.R;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.StyleableAttrIds;

/**
 * Tab made of an image and an optional text label, switched between two looks by select and
 * deselect. The flavor id decides whether the label exists and which colors it uses. That id is
 * read again on every state change, not cached.
 */
public class TabItemIndex extends RelativeLayout implements SelectableTab {

    /**
     * Kept for the color lookups in select and deselect, which run after construction.
     */
    private Context context;
    /**
     * Its background alternates between normalBgRes and selectedBgRes, and in the label-less
     * flavors the constructor also fixes its size.
     */
    private ImageView tabImage;
    /**
     * Stays non-null for the life of the view even when the constructor removes it from the
     * hierarchy, so later setTextColor calls on it never throw.
     */
    private TextView tabText;
    private ImageView msgNotice;
    /**
     * Drawable resource ids read from the tab_normal_bg and tab_selected_bg attributes. Either one
     * is 0 when its attribute is absent, and setBackgroundResource(0) then clears the image
     * background instead of failing.
     */
    private int normalBgRes, selectedBgRes;

    /**
     * The order here matters. The layout must be inflated before any findViewById, the label must
     * be kept or removed before the starting state is applied, and the TypedArray is recycled only
     * after its last read.
     */
    public TabItemIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view (third argument true) is what lets this tab's
        // own findViewById calls below find the image, notice and label.
        LayoutInflater.from(context).inflate(R.layout.view_tab_item_index, this, true);
        this.context = context;
        tabImage = findViewById(R.id.tab_item_img);
        msgNotice = findViewById(R.id.msg_notice);
        // The index constants passed to the get calls below are positions in the attribute array
        // given here. StyleableAttrIds.tabItemAttrs must therefore list its attributes in the same
        // order as the generated TabItem styleable indexes.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrIds.tabItemAttrs);
        normalBgRes = ta.getResourceId(R.styleable.TabItem_tab_normal_bg, 0);
        selectedBgRes = ta.getResourceId(R.styleable.TabItem_tab_selected_bg, 0);
        // Sets the normal look early, but select or deselect at the end of the constructor writes
        // the image background again.
        tabImage.setBackgroundResource(normalBgRes);
        // Without the tab_selected attribute the tab starts deselected.
        boolean isSelected = ta.getBoolean(R.styleable.TabItem_tab_selected, false);
        tabText = findViewById(R.id.tab_item_txt);
        // For flavor 7 this black text is replaced when select or deselect runs at the end of the
        // constructor, because flavor 7 is in their tab_text_color list. The color the user sees
        // for that flavor comes from tab_text_color.
        if (Constants.getFlavor().getFlavorId() == 7) {
            tabText.setTextColor(context.getResources().getColor(R.color.black));
        }


        // These flavors show an icon-only tab without a label
        if (Constants.getFlavor().getFlavorId() != 2
                && Constants.getFlavor().getFlavorId() != 0
                && Constants.getFlavor().getFlavorId() != 10
                && Constants.getFlavor().getFlavorId() != 63
                && Constants.getFlavor().getFlavorId() != 78
                && Constants.getFlavor().getFlavorId() != 155) {

            // Example: flavor 7 reaches this branch because it is not one of the six excluded ids,
            // while flavor 63 goes to the else branch and loses its label.
            tabText.setVisibility(VISIBLE);
            // Every instance of this view gets the tab_home string as its label; no attribute
            // chooses the text.
            tabText.setText(getResources().getText(R.string.tab_home));

        } else {

            // tabText still points at the removed view, so the setTextColor calls in select
            // and deselect still run without error; they only change a detached view. Flavors 78
            // and 155 take this path and also appear in the color lists.
            tabText.setVisibility(GONE);
            // removeView only detaches tabText if it is a direct child of this view, so hiding it
            // first keeps it invisible either way.
            removeView(tabText);
            // The image becomes a 38 dp square converted to pixels. The layout params are changed
            // in place without setLayoutParams, which takes effect because the tab has not been
            // measured yet. tabText still supplies a context after its removal.
            tabImage.getLayoutParams().width =DensityUtils.dp2px(tabText.getContext(),38);
            tabImage.getLayoutParams().height =DensityUtils.dp2px(tabText.getContext(),38);

        }


        // Runs after the label branch so the flavor color lands on the final tabText, and after
        // both background ids are read so the right drawable is applied.
        if (isSelected) {
            select();
        } else {
            deselect();
        }
        // Recycled last, so no TypedArray read may move below this call.
        ta.recycle();
    }


    /**
     * Applies the selected look in three steps: the selected drawable on the image, the label
     * color by flavor, then tab_bg_pressed as this view's own background. Calling it twice writes
     * the same values again. getFlavorId is called once per comparison, so one call may query
     * Constants many times before a match.
     */
    @Override
    public void select() {
        // A selectedBgRes of 0 leaves the selected image with no background at all.
        tabImage.setBackgroundResource(selectedBgRes);

        // Flavors in this list use tab_text_color in both states, so only the background marks
        // selection for them. The list matches the one in deselect, and both must change
        // together. The ids are not contiguous (87, 104, 106, 134, 136, 174 to 177 and 194 are
        // absent) and not in order, so a range check would not be equivalent.
        if (Constants.getFlavor().getFlavorId() == 7 || Constants.getFlavor().getFlavorId() == 78 || Constants.getFlavor().getFlavorId() == 81
                || Constants.getFlavor().getFlavorId() == 82
                || Constants.getFlavor().getFlavorId() == 83
                || Constants.getFlavor().getFlavorId() == 84
                || Constants.getFlavor().getFlavorId() == 85
                || Constants.getFlavor().getFlavorId() == 86
                || Constants.getFlavor().getFlavorId() == 88
                || Constants.getFlavor().getFlavorId() == 89
                || Constants.getFlavor().getFlavorId() == 90

                || Constants.getFlavor().getFlavorId() == 91
                || Constants.getFlavor().getFlavorId() == 92
                || Constants.getFlavor().getFlavorId() == 93
                || Constants.getFlavor().getFlavorId() == 94
                || Constants.getFlavor().getFlavorId() == 95
                || Constants.getFlavor().getFlavorId() == 96
                || Constants.getFlavor().getFlavorId() == 97
                || Constants.getFlavor().getFlavorId() == 98

                || Constants.getFlavor().getFlavorId() == 99
                || Constants.getFlavor().getFlavorId() == 100
                || Constants.getFlavor().getFlavorId() == 101
                || Constants.getFlavor().getFlavorId() == 102
                || Constants.getFlavor().getFlavorId() == 103

                || Constants.getFlavor().getFlavorId() == 105
                || Constants.getFlavor().getFlavorId() == 107
                || Constants.getFlavor().getFlavorId() == 108
                || Constants.getFlavor().getFlavorId() == 109
                || Constants.getFlavor().getFlavorId() == 110
                || Constants.getFlavor().getFlavorId() == 111
                || Constants.getFlavor().getFlavorId() == 112
                || Constants.getFlavor().getFlavorId() == 113
                || Constants.getFlavor().getFlavorId() == 116
                || Constants.getFlavor().getFlavorId() == 115
                || Constants.getFlavor().getFlavorId() == 114
                || Constants.getFlavor().getFlavorId() == 117
                || Constants.getFlavor().getFlavorId() == 118
                || Constants.getFlavor().getFlavorId() == 119
                || Constants.getFlavor().getFlavorId() == 121
                || Constants.getFlavor().getFlavorId() == 120
                || Constants.getFlavor().getFlavorId() == 123
                || Constants.getFlavor().getFlavorId() == 122
                || Constants.getFlavor().getFlavorId() == 124
                || Constants.getFlavor().getFlavorId() == 125
                || Constants.getFlavor().getFlavorId() == 126
                || Constants.getFlavor().getFlavorId() == 127
                || Constants.getFlavor().getFlavorId() == 128
                || Constants.getFlavor().getFlavorId() == 129
                || Constants.getFlavor().getFlavorId() == 130
                || Constants.getFlavor().getFlavorId() == 131
                || Constants.getFlavor().getFlavorId() == 132
                || Constants.getFlavor().getFlavorId() == 133
                || Constants.getFlavor().getFlavorId() == 135
                || Constants.getFlavor().getFlavorId() == 138
                || Constants.getFlavor().getFlavorId() == 137
                || Constants.getFlavor().getFlavorId() == 140
                || Constants.getFlavor().getFlavorId() == 141
                || Constants.getFlavor().getFlavorId() == 142
                || Constants.getFlavor().getFlavorId() == 143
                || Constants.getFlavor().getFlavorId() == 139
                || Constants.getFlavor().getFlavorId() == 144
                || Constants.getFlavor().getFlavorId() == 148
                || Constants.getFlavor().getFlavorId() == 145
                || Constants.getFlavor().getFlavorId() == 146
                || Constants.getFlavor().getFlavorId() == 147
                || Constants.getFlavor().getFlavorId() == 149
                || Constants.getFlavor().getFlavorId() == 150
                || Constants.getFlavor().getFlavorId() == 151
                || Constants.getFlavor().getFlavorId() == 152
                || Constants.getFlavor().getFlavorId() == 154
                || Constants.getFlavor().getFlavorId() == 155
                || Constants.getFlavor().getFlavorId() == 153
                || Constants.getFlavor().getFlavorId() == 156
                || Constants.getFlavor().getFlavorId() == 157
                || Constants.getFlavor().getFlavorId() == 158
                || Constants.getFlavor().getFlavorId() == 159
                || Constants.getFlavor().getFlavorId() == 160
                || Constants.getFlavor().getFlavorId() == 161
                || Constants.getFlavor().getFlavorId() == 162
                || Constants.getFlavor().getFlavorId() == 163
                || Constants.getFlavor().getFlavorId() == 164
                || Constants.getFlavor().getFlavorId() == 165
                || Constants.getFlavor().getFlavorId() == 166
                || Constants.getFlavor().getFlavorId() == 167
                || Constants.getFlavor().getFlavorId() == 168
                || Constants.getFlavor().getFlavorId() == 169
                || Constants.getFlavor().getFlavorId() == 171
                || Constants.getFlavor().getFlavorId() == 172
                || Constants.getFlavor().getFlavorId() == 170
                || Constants.getFlavor().getFlavorId() == 173
                || Constants.getFlavor().getFlavorId() == 178
                || Constants.getFlavor().getFlavorId() == 179
                || Constants.getFlavor().getFlavorId() == 180
                || Constants.getFlavor().getFlavorId() == 181
                || Constants.getFlavor().getFlavorId() == 182
                || Constants.getFlavor().getFlavorId() == 183
                || Constants.getFlavor().getFlavorId() == 186
                || Constants.getFlavor().getFlavorId() == 185
                || Constants.getFlavor().getFlavorId() == 184
                || Constants.getFlavor().getFlavorId() == 187
                || Constants.getFlavor().getFlavorId() == 188
                || Constants.getFlavor().getFlavorId() == 189
                || Constants.getFlavor().getFlavorId() == 190
                || Constants.getFlavor().getFlavorId() == 191
                || Constants.getFlavor().getFlavorId() == 192
                || Constants.getFlavor().getFlavorId() == 193
                || Constants.getFlavor().getFlavorId() == 195
                || Constants.getFlavor().getFlavorId() == 196
                || Constants.getFlavor().getFlavorId() == 197
                || Constants.getFlavor().getFlavorId() == 198
                || Constants.getFlavor().getFlavorId() == 199
                ){
            // Example: flavor 120 is in the list, so its label keeps tab_text_color and only the
            // image drawable and the tab background differ between states.
            tabText.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        }else {
            // Flavors outside the list, for example 8 or 104, get a distinct pressed label color,
            // paired with tab_txt_normal in deselect.
            tabText.setTextColor(context.getResources().getColor(R.color.tab_txt_pressed));
        }

        // Colors the whole tab view behind its children, not just the image, so a selected tab
        // changes both layers.
        setBackgroundColor(context.getResources().getColor(R.color.tab_bg_pressed));


    }

    /**
     * Counterpart of select. It must reset every property select sets, or the selected
     * look carries into the normal state.
     */
    @Override
    public void deselect() {
        // Uses the same drawable id the constructor applied first, so a tab that is selected and
        // then deselected returns to its inflated look.
        tabImage.setBackgroundResource(normalBgRes);
        // Same flavor list as in select.
        if (Constants.getFlavor().getFlavorId() == 7 || Constants.getFlavor().getFlavorId() == 78 || Constants.getFlavor().getFlavorId() == 81
                || Constants.getFlavor().getFlavorId() == 82
                || Constants.getFlavor().getFlavorId() == 83
                || Constants.getFlavor().getFlavorId() == 84
                || Constants.getFlavor().getFlavorId() == 85
                || Constants.getFlavor().getFlavorId() == 86
                || Constants.getFlavor().getFlavorId() == 88
                || Constants.getFlavor().getFlavorId() == 89
                || Constants.getFlavor().getFlavorId() == 90

                || Constants.getFlavor().getFlavorId() == 91
                || Constants.getFlavor().getFlavorId() == 92
                || Constants.getFlavor().getFlavorId() == 93
                || Constants.getFlavor().getFlavorId() == 94
                || Constants.getFlavor().getFlavorId() == 95
                || Constants.getFlavor().getFlavorId() == 96
                || Constants.getFlavor().getFlavorId() == 97
                || Constants.getFlavor().getFlavorId() == 98

                || Constants.getFlavor().getFlavorId() == 99
                || Constants.getFlavor().getFlavorId() == 100
                || Constants.getFlavor().getFlavorId() == 101
                || Constants.getFlavor().getFlavorId() == 102
                || Constants.getFlavor().getFlavorId() == 103

                || Constants.getFlavor().getFlavorId() == 105
                || Constants.getFlavor().getFlavorId() == 107
                || Constants.getFlavor().getFlavorId() == 108
                || Constants.getFlavor().getFlavorId() == 109
                || Constants.getFlavor().getFlavorId() == 110
                || Constants.getFlavor().getFlavorId() == 111
                || Constants.getFlavor().getFlavorId() == 112
                || Constants.getFlavor().getFlavorId() == 113
                || Constants.getFlavor().getFlavorId() == 116
                || Constants.getFlavor().getFlavorId() == 115
                || Constants.getFlavor().getFlavorId() == 114
                || Constants.getFlavor().getFlavorId() == 117
                || Constants.getFlavor().getFlavorId() == 118
                || Constants.getFlavor().getFlavorId() == 119
                || Constants.getFlavor().getFlavorId() == 121
                || Constants.getFlavor().getFlavorId() == 120
                || Constants.getFlavor().getFlavorId() == 123
                || Constants.getFlavor().getFlavorId() == 122
                || Constants.getFlavor().getFlavorId() == 124
                || Constants.getFlavor().getFlavorId() == 125
                || Constants.getFlavor().getFlavorId() == 126
                || Constants.getFlavor().getFlavorId() == 127
                || Constants.getFlavor().getFlavorId() == 128
                || Constants.getFlavor().getFlavorId() == 129
                || Constants.getFlavor().getFlavorId() == 130
                || Constants.getFlavor().getFlavorId() == 131
                || Constants.getFlavor().getFlavorId() == 132
                || Constants.getFlavor().getFlavorId() == 133
                || Constants.getFlavor().getFlavorId() == 135
                || Constants.getFlavor().getFlavorId() == 138
                || Constants.getFlavor().getFlavorId() == 137
                || Constants.getFlavor().getFlavorId() == 140
                || Constants.getFlavor().getFlavorId() == 141
                || Constants.getFlavor().getFlavorId() == 142
                || Constants.getFlavor().getFlavorId() == 143
                || Constants.getFlavor().getFlavorId() == 139
                || Constants.getFlavor().getFlavorId() == 144
                || Constants.getFlavor().getFlavorId() == 148
                || Constants.getFlavor().getFlavorId() == 145
                || Constants.getFlavor().getFlavorId() == 146
                || Constants.getFlavor().getFlavorId() == 147
                || Constants.getFlavor().getFlavorId() == 149
                || Constants.getFlavor().getFlavorId() == 150
                || Constants.getFlavor().getFlavorId() == 151
                || Constants.getFlavor().getFlavorId() == 152
                || Constants.getFlavor().getFlavorId() == 154
                || Constants.getFlavor().getFlavorId() == 155
                || Constants.getFlavor().getFlavorId() == 153
                || Constants.getFlavor().getFlavorId() == 156
                || Constants.getFlavor().getFlavorId() == 157
                || Constants.getFlavor().getFlavorId() == 158
                || Constants.getFlavor().getFlavorId() == 159
                || Constants.getFlavor().getFlavorId() == 160
                || Constants.getFlavor().getFlavorId() == 161
                || Constants.getFlavor().getFlavorId() == 162
                || Constants.getFlavor().getFlavorId() == 163
                || Constants.getFlavor().getFlavorId() == 164
                || Constants.getFlavor().getFlavorId() == 165
                || Constants.getFlavor().getFlavorId() == 166
                || Constants.getFlavor().getFlavorId() == 167
                || Constants.getFlavor().getFlavorId() == 168
                || Constants.getFlavor().getFlavorId() == 169
                || Constants.getFlavor().getFlavorId() == 171
                || Constants.getFlavor().getFlavorId() == 172
                || Constants.getFlavor().getFlavorId() == 170
                || Constants.getFlavor().getFlavorId() == 173
                || Constants.getFlavor().getFlavorId() == 178
                || Constants.getFlavor().getFlavorId() == 179
                || Constants.getFlavor().getFlavorId() == 180
                || Constants.getFlavor().getFlavorId() == 181
                || Constants.getFlavor().getFlavorId() == 182
                || Constants.getFlavor().getFlavorId() == 183
                || Constants.getFlavor().getFlavorId() == 186
                || Constants.getFlavor().getFlavorId() == 185
                || Constants.getFlavor().getFlavorId() == 184
                || Constants.getFlavor().getFlavorId() == 187
                || Constants.getFlavor().getFlavorId() == 188
                || Constants.getFlavor().getFlavorId() == 189
                || Constants.getFlavor().getFlavorId() == 190
                || Constants.getFlavor().getFlavorId() == 191
                || Constants.getFlavor().getFlavorId() == 192
                || Constants.getFlavor().getFlavorId() == 193
                || Constants.getFlavor().getFlavorId() == 195
                || Constants.getFlavor().getFlavorId() == 196
                || Constants.getFlavor().getFlavorId() == 197
                || Constants.getFlavor().getFlavorId() == 198
                || Constants.getFlavor().getFlavorId() == 199
                ){
            // Same color as in select for listed flavors, so their label color never changes with
            // state.
            tabText.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        }else {
            // The normal counterpart of tab_txt_pressed in select.
            tabText.setTextColor(context.getResources().getColor(R.color.tab_txt_normal));
        }
            // Restores the tab background that select replaced.
            setBackgroundColor(context.getResources().getColor(R.color.tab_bg_normal));
    }
}

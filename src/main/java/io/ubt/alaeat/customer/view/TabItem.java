/*
 * Builds one cell of a tab bar. It inflates an icon, a badge icon and a text label into itself,
 * then reads the label text, two icon backgrounds and an initial selected flag from XML
 * attributes. Then it puts itself in the selected or unselected look. The SelectableTab methods
 * select and deselect swap the icon background between the two resource ids stored by the
 * constructor, recolor the label and set the cell's own background color. For every flavor id in a
 * fixed list the label keeps one text color in both states; for any other id it switches between a
 * pressed and a normal color. setTabText replaces the label text at any time after construction.
 */
package io.ubt.alaeat.customer.view;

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
 * A RelativeLayout whose only constructor has the context-plus-AttributeSet signature that layout
 * inflation calls. Its selected state is held only in what the views show, not in a boolean field,
 * so nothing here can report whether the tab is currently selected.
 */
public class TabItem extends RelativeLayout implements SelectableTab{

    /**
     * Icon view whose background, not its image source, carries the tab artwork; select and
     * deselect swap that background.
     */
    private ImageView tabImage;
    private ImageView noticeImage;

    /**
     * Text view that shows the tab title; its color depends on both the flavor id and the tab
     * state.
     */
    private TextView label;

    /**
     * Resource id for the icon background when unselected, read once from the tab_normal_bg
     * attribute. It is 0 when the attribute is absent, and setBackgroundResource(0) then removes
     * the icon background.
     */
    private int normalBackground;
    /**
     * Resource id for the icon background when selected, read from tab_selected_bg with the same 0
     * default.
     */
    private int selectedBackground;

    /**
     * Kept so that select and deselect, which can run long after construction, can resolve color
     * resources.
     */
    private Context context;

    /**
     * Child views must be looked up before the attributes are applied. Both background ids must be
     * stored before select or deselect runs, since those methods read the fields; the constructor
     * keeps that order.
     */
    public TabItem(Context context, AttributeSet attrs) {

        // The attribute set goes to the parent first so the standard layout attributes apply
        // before the tab-specific ones are read below.
        super(context, attrs);

        // Passing true as the third argument attaches the inflated views as children of this
        // layout. That lets the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.view_tab_item,this,true);
        this.context=context;
        // These lookups return null if the layout lacks the ids, and every later method would then
        // fail on the label or icon.
        tabImage = findViewById(R.id.tab_item_img);
        noticeImage = findViewById(R.id.msg_notice);
        label = findViewById(R.id.tab_item_txt);
        // Flavors listed here use a single text color for every tab state
        if (Constants.getFlavor().getFlavorId()==7 || Constants.getFlavor().getFlavorId()==63 || Constants.getFlavor().getFlavorId()==78 || Constants.getFlavor().getFlavorId()==81 || Constants.getFlavor().getFlavorId()==82 || Constants.getFlavor().getFlavorId()==83 || Constants.getFlavor().getFlavorId()==84 || Constants.getFlavor().getFlavorId()==85 || Constants.getFlavor().getFlavorId()==86 || Constants.getFlavor().getFlavorId()==87 || Constants.getFlavor().getFlavorId()==88 || Constants.getFlavor().getFlavorId()==89 || Constants.getFlavor().getFlavorId()==90 || Constants.getFlavor().getFlavorId()==91 || Constants.getFlavor().getFlavorId()==92 || Constants.getFlavor().getFlavorId()==93 || Constants.getFlavor().getFlavorId()==94 || Constants.getFlavor().getFlavorId()==95 || Constants.getFlavor().getFlavorId()==96 || Constants.getFlavor().getFlavorId()==97 || Constants.getFlavor().getFlavorId()==98 || Constants.getFlavor().getFlavorId()==99 || Constants.getFlavor().getFlavorId()==100 || Constants.getFlavor().getFlavorId()==101 || Constants.getFlavor().getFlavorId()==102 || Constants.getFlavor().getFlavorId()==103 || Constants.getFlavor().getFlavorId()==105 || Constants.getFlavor().getFlavorId()==107 || Constants.getFlavor().getFlavorId()==108 || Constants.getFlavor().getFlavorId()==109 || Constants.getFlavor().getFlavorId()==110 || Constants.getFlavor().getFlavorId()==111 || Constants.getFlavor().getFlavorId()==112 || Constants.getFlavor().getFlavorId()==113 || Constants.getFlavor().getFlavorId()==116 || Constants.getFlavor().getFlavorId()==115 || Constants.getFlavor().getFlavorId()==114 || Constants.getFlavor().getFlavorId()==117 || Constants.getFlavor().getFlavorId()==118 || Constants.getFlavor().getFlavorId()==119 || Constants.getFlavor().getFlavorId()==121 || Constants.getFlavor().getFlavorId()==120 || Constants.getFlavor().getFlavorId()==123 || Constants.getFlavor().getFlavorId()==122 || Constants.getFlavor().getFlavorId()==124 || Constants.getFlavor().getFlavorId()==125 || Constants.getFlavor().getFlavorId()==126 || Constants.getFlavor().getFlavorId()==127 || Constants.getFlavor().getFlavorId()==128 || Constants.getFlavor().getFlavorId()==129 || Constants.getFlavor().getFlavorId()==130 || Constants.getFlavor().getFlavorId()==131 || Constants.getFlavor().getFlavorId()==132 || Constants.getFlavor().getFlavorId()==133 || Constants.getFlavor().getFlavorId()==135 || Constants.getFlavor().getFlavorId()==138 || Constants.getFlavor().getFlavorId()==137 || Constants.getFlavor().getFlavorId()==140 || Constants.getFlavor().getFlavorId()==141 || Constants.getFlavor().getFlavorId()==142 || Constants.getFlavor().getFlavorId()==143 || Constants.getFlavor().getFlavorId()==139 || Constants.getFlavor().getFlavorId()==144 || Constants.getFlavor().getFlavorId()==148 || Constants.getFlavor().getFlavorId()==145 || Constants.getFlavor().getFlavorId()==146 || Constants.getFlavor().getFlavorId()==147 || Constants.getFlavor().getFlavorId()==149 || Constants.getFlavor().getFlavorId()==150 || Constants.getFlavor().getFlavorId()==151 || Constants.getFlavor().getFlavorId()==152 || Constants.getFlavor().getFlavorId()==154 || Constants.getFlavor().getFlavorId()==155 || Constants.getFlavor().getFlavorId()==153 || Constants.getFlavor().getFlavorId()==156 || Constants.getFlavor().getFlavorId()==157 || Constants.getFlavor().getFlavorId()==158 || Constants.getFlavor().getFlavorId()==159 || Constants.getFlavor().getFlavorId()==160 || Constants.getFlavor().getFlavorId()==161 || Constants.getFlavor().getFlavorId()==162 || Constants.getFlavor().getFlavorId()==163 || Constants.getFlavor().getFlavorId()==164 || Constants.getFlavor().getFlavorId()==165 || Constants.getFlavor().getFlavorId()==166 || Constants.getFlavor().getFlavorId()==167 || Constants.getFlavor().getFlavorId()==168 || Constants.getFlavor().getFlavorId()==169 || Constants.getFlavor().getFlavorId()==171 || Constants.getFlavor().getFlavorId()==172 || Constants.getFlavor().getFlavorId()==170 || Constants.getFlavor().getFlavorId()==173 || Constants.getFlavor().getFlavorId()==178 || Constants.getFlavor().getFlavorId()==179 || Constants.getFlavor().getFlavorId()==180 || Constants.getFlavor().getFlavorId()==181 || Constants.getFlavor().getFlavorId()==182 || Constants.getFlavor().getFlavorId()==183 || Constants.getFlavor().getFlavorId()==186 || Constants.getFlavor().getFlavorId()==185 || Constants.getFlavor().getFlavorId()==184 || Constants.getFlavor().getFlavorId()==187 || Constants.getFlavor().getFlavorId()==188 || Constants.getFlavor().getFlavorId()==189 || Constants.getFlavor().getFlavorId()==190 || Constants.getFlavor().getFlavorId()==191 || Constants.getFlavor().getFlavorId()==192 || Constants.getFlavor().getFlavorId()==193 || Constants.getFlavor().getFlavorId()==195 || Constants.getFlavor().getFlavorId()==196 || Constants.getFlavor().getFlavorId()==197 || Constants.getFlavor().getFlavorId()==198 || Constants.getFlavor().getFlavorId()==199) {

            // Sets the shared color early. The select or deselect call further down paints the
            // label again using the same flavor test, so both places give the same result.
            label.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        }

        // Values are read with the R.styleable index constants, so the positions in
        // StyleableAttrIds.tabItemAttrs must line up with those indices. Otherwise each read
        // returns a different attribute than its name suggests.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.tabItemAttrs);
        // Null if the tab_label attribute is not set in the XML.
        String tabLabel = a.getString(R.styleable.TabItem_tab_label);
        // getResourceId gives 0 rather than failing when the attribute is missing, so a tab
        // declared without backgrounds still builds.
        normalBackground = a.getResourceId(R.styleable.TabItem_tab_normal_bg, 0);
        selectedBackground = a.getResourceId(R.styleable.TabItem_tab_selected_bg, 0);
        // The icon starts on the normal background; select below overwrites it when tab_selected
        // is true.
        label.setText(tabLabel);
        tabImage.setBackgroundResource(normalBackground);
        // Defaults to false, so a tab declared without the attribute starts deselected.
        boolean selected = a.getBoolean(R.styleable.TabItem_tab_selected,false);

        // Example: with tab_selected="true" and flavor id 104, which is not in the list, the tab
        // starts with the selected icon background, the tab_txt_pressed label color and the
        // tab_bg_pressed cell color.
        if (selected){
            select();
        } else {
            deselect();
        }
        // Recycled only after every read, since a TypedArray must not be used after recycle. The
        // fields hold plain ints, so nothing needs the array later.
        a.recycle();

    }


    /**
     * Shows the selected look, and calling it twice just applies the same values again. It does
     * not touch other tabs, so a caller that wants a single selected tab must deselect the rest
     * itself.
     */
    @Override
    public void select(){

        // Uses the id stored in the constructor; if it was 0, the icon ends up with no background.
        tabImage.setBackgroundResource(selectedBackground);

        // The same list appears in the constructor and in deselect, so an id added to one must be
        // added to all three or the label color will differ between states. Example: id 100 is in
        // the list, so the label stays tab_text_color; ids 104 and 106 are absent, so they take
        // the else branch.
        if (Constants.getFlavor().getFlavorId()==7 || Constants.getFlavor().getFlavorId()==63 || Constants.getFlavor().getFlavorId()==78 || Constants.getFlavor().getFlavorId()==81 || Constants.getFlavor().getFlavorId()==82 || Constants.getFlavor().getFlavorId()==83 || Constants.getFlavor().getFlavorId()==84 || Constants.getFlavor().getFlavorId()==85 || Constants.getFlavor().getFlavorId()==86 || Constants.getFlavor().getFlavorId()==87 || Constants.getFlavor().getFlavorId()==88 || Constants.getFlavor().getFlavorId()==89 || Constants.getFlavor().getFlavorId()==90 || Constants.getFlavor().getFlavorId()==91 || Constants.getFlavor().getFlavorId()==92 || Constants.getFlavor().getFlavorId()==93 || Constants.getFlavor().getFlavorId()==94 || Constants.getFlavor().getFlavorId()==95 || Constants.getFlavor().getFlavorId()==96 || Constants.getFlavor().getFlavorId()==97 || Constants.getFlavor().getFlavorId()==98 || Constants.getFlavor().getFlavorId()==99 || Constants.getFlavor().getFlavorId()==100 || Constants.getFlavor().getFlavorId()==101 || Constants.getFlavor().getFlavorId()==102 || Constants.getFlavor().getFlavorId()==103 || Constants.getFlavor().getFlavorId()==105 || Constants.getFlavor().getFlavorId()==107 || Constants.getFlavor().getFlavorId()==108 || Constants.getFlavor().getFlavorId()==109 || Constants.getFlavor().getFlavorId()==110 || Constants.getFlavor().getFlavorId()==111 || Constants.getFlavor().getFlavorId()==112 || Constants.getFlavor().getFlavorId()==113 || Constants.getFlavor().getFlavorId()==116 || Constants.getFlavor().getFlavorId()==115 || Constants.getFlavor().getFlavorId()==114 || Constants.getFlavor().getFlavorId()==117 || Constants.getFlavor().getFlavorId()==118 || Constants.getFlavor().getFlavorId()==119 || Constants.getFlavor().getFlavorId()==121 || Constants.getFlavor().getFlavorId()==120 || Constants.getFlavor().getFlavorId()==123 || Constants.getFlavor().getFlavorId()==122 || Constants.getFlavor().getFlavorId()==124 || Constants.getFlavor().getFlavorId()==125 || Constants.getFlavor().getFlavorId()==126 || Constants.getFlavor().getFlavorId()==127 || Constants.getFlavor().getFlavorId()==128 || Constants.getFlavor().getFlavorId()==129 || Constants.getFlavor().getFlavorId()==130 || Constants.getFlavor().getFlavorId()==131 || Constants.getFlavor().getFlavorId()==132 || Constants.getFlavor().getFlavorId()==133 || Constants.getFlavor().getFlavorId()==135 || Constants.getFlavor().getFlavorId()==138 || Constants.getFlavor().getFlavorId()==137 || Constants.getFlavor().getFlavorId()==140 || Constants.getFlavor().getFlavorId()==141 || Constants.getFlavor().getFlavorId()==142 || Constants.getFlavor().getFlavorId()==143 || Constants.getFlavor().getFlavorId()==139 || Constants.getFlavor().getFlavorId()==144 || Constants.getFlavor().getFlavorId()==148 || Constants.getFlavor().getFlavorId()==145 || Constants.getFlavor().getFlavorId()==146 || Constants.getFlavor().getFlavorId()==147 || Constants.getFlavor().getFlavorId()==149 || Constants.getFlavor().getFlavorId()==150 || Constants.getFlavor().getFlavorId()==151 || Constants.getFlavor().getFlavorId()==152 || Constants.getFlavor().getFlavorId()==154 || Constants.getFlavor().getFlavorId()==155 || Constants.getFlavor().getFlavorId()==153 || Constants.getFlavor().getFlavorId()==156 || Constants.getFlavor().getFlavorId()==157 || Constants.getFlavor().getFlavorId()==158 || Constants.getFlavor().getFlavorId()==159 || Constants.getFlavor().getFlavorId()==160 || Constants.getFlavor().getFlavorId()==161 || Constants.getFlavor().getFlavorId()==162 || Constants.getFlavor().getFlavorId()==163 || Constants.getFlavor().getFlavorId()==164 || Constants.getFlavor().getFlavorId()==165 || Constants.getFlavor().getFlavorId()==166 || Constants.getFlavor().getFlavorId()==167 || Constants.getFlavor().getFlavorId()==168 || Constants.getFlavor().getFlavorId()==169 || Constants.getFlavor().getFlavorId()==171 || Constants.getFlavor().getFlavorId()==172 || Constants.getFlavor().getFlavorId()==170 || Constants.getFlavor().getFlavorId()==173 || Constants.getFlavor().getFlavorId()==178 || Constants.getFlavor().getFlavorId()==179 || Constants.getFlavor().getFlavorId()==180 || Constants.getFlavor().getFlavorId()==181 || Constants.getFlavor().getFlavorId()==182 || Constants.getFlavor().getFlavorId()==183 || Constants.getFlavor().getFlavorId()==186 || Constants.getFlavor().getFlavorId()==185 || Constants.getFlavor().getFlavorId()==184 || Constants.getFlavor().getFlavorId()==187 || Constants.getFlavor().getFlavorId()==188 || Constants.getFlavor().getFlavorId()==189 || Constants.getFlavor().getFlavorId()==190 || Constants.getFlavor().getFlavorId()==191 || Constants.getFlavor().getFlavorId()==192 || Constants.getFlavor().getFlavorId()==193 || Constants.getFlavor().getFlavorId()==195 || Constants.getFlavor().getFlavorId()==196 || Constants.getFlavor().getFlavorId()==197 || Constants.getFlavor().getFlavorId()==198 || Constants.getFlavor().getFlavorId()==199) {

            // The list's single color, identical to the one deselect uses, so the label looks the
            // same whether or not the tab is selected.
            label.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        }
        else {

            // Pressed text color, used only for flavor ids outside the list.
            label.setTextColor(context.getResources().getColor(R.color.tab_txt_pressed));
        }
        // The cell background changes for every flavor, inside or outside the list. That keeps the
        // selected state visible even when the label color does not change.
        setBackgroundColor(context.getResources().getColor(R.color.tab_bg_pressed));
    }

    /**
     * Mirror of select: it restores the normal icon background, label color and cell color.
     * Repeated calls are harmless because it only sets fixed values.
     */
    @Override
    public void deselect(){

        // Normal background id from the constructor, with the same 0 behavior as in select.
        tabImage.setBackgroundResource(normalBackground);

        // Same flavor list as in select. For example, id 199 matches and keeps tab_text_color,
        // while id 200 does not and gets tab_txt_normal.
        if (Constants.getFlavor().getFlavorId()==7 || Constants.getFlavor().getFlavorId()==63 || Constants.getFlavor().getFlavorId()==78 || Constants.getFlavor().getFlavorId()==81 || Constants.getFlavor().getFlavorId()==82 || Constants.getFlavor().getFlavorId()==83 || Constants.getFlavor().getFlavorId()==84 || Constants.getFlavor().getFlavorId()==85 || Constants.getFlavor().getFlavorId()==86 || Constants.getFlavor().getFlavorId()==87 || Constants.getFlavor().getFlavorId()==88 || Constants.getFlavor().getFlavorId()==89 || Constants.getFlavor().getFlavorId()==90 || Constants.getFlavor().getFlavorId()==91 || Constants.getFlavor().getFlavorId()==92 || Constants.getFlavor().getFlavorId()==93 || Constants.getFlavor().getFlavorId()==94 || Constants.getFlavor().getFlavorId()==95 || Constants.getFlavor().getFlavorId()==96 || Constants.getFlavor().getFlavorId()==97 || Constants.getFlavor().getFlavorId()==98 || Constants.getFlavor().getFlavorId()==99 || Constants.getFlavor().getFlavorId()==100 || Constants.getFlavor().getFlavorId()==101 || Constants.getFlavor().getFlavorId()==102 || Constants.getFlavor().getFlavorId()==103 || Constants.getFlavor().getFlavorId()==105 || Constants.getFlavor().getFlavorId()==107 || Constants.getFlavor().getFlavorId()==108 || Constants.getFlavor().getFlavorId()==109 || Constants.getFlavor().getFlavorId()==110 || Constants.getFlavor().getFlavorId()==111 || Constants.getFlavor().getFlavorId()==112 || Constants.getFlavor().getFlavorId()==113 || Constants.getFlavor().getFlavorId()==116 || Constants.getFlavor().getFlavorId()==115 || Constants.getFlavor().getFlavorId()==114 || Constants.getFlavor().getFlavorId()==117 || Constants.getFlavor().getFlavorId()==118 || Constants.getFlavor().getFlavorId()==119 || Constants.getFlavor().getFlavorId()==121 || Constants.getFlavor().getFlavorId()==120 || Constants.getFlavor().getFlavorId()==123 || Constants.getFlavor().getFlavorId()==122 || Constants.getFlavor().getFlavorId()==124 || Constants.getFlavor().getFlavorId()==125 || Constants.getFlavor().getFlavorId()==126 || Constants.getFlavor().getFlavorId()==127 || Constants.getFlavor().getFlavorId()==128 || Constants.getFlavor().getFlavorId()==129 || Constants.getFlavor().getFlavorId()==130 || Constants.getFlavor().getFlavorId()==131 || Constants.getFlavor().getFlavorId()==132 || Constants.getFlavor().getFlavorId()==133 || Constants.getFlavor().getFlavorId()==135 || Constants.getFlavor().getFlavorId()==138 || Constants.getFlavor().getFlavorId()==137 || Constants.getFlavor().getFlavorId()==140 || Constants.getFlavor().getFlavorId()==141 || Constants.getFlavor().getFlavorId()==142 || Constants.getFlavor().getFlavorId()==143 || Constants.getFlavor().getFlavorId()==139 || Constants.getFlavor().getFlavorId()==144 || Constants.getFlavor().getFlavorId()==148 || Constants.getFlavor().getFlavorId()==145 || Constants.getFlavor().getFlavorId()==146 || Constants.getFlavor().getFlavorId()==147 || Constants.getFlavor().getFlavorId()==149 || Constants.getFlavor().getFlavorId()==150 || Constants.getFlavor().getFlavorId()==151 || Constants.getFlavor().getFlavorId()==152 || Constants.getFlavor().getFlavorId()==154 || Constants.getFlavor().getFlavorId()==155 || Constants.getFlavor().getFlavorId()==153 || Constants.getFlavor().getFlavorId()==156 || Constants.getFlavor().getFlavorId()==157 || Constants.getFlavor().getFlavorId()==158 || Constants.getFlavor().getFlavorId()==159 || Constants.getFlavor().getFlavorId()==160 || Constants.getFlavor().getFlavorId()==161 || Constants.getFlavor().getFlavorId()==162 || Constants.getFlavor().getFlavorId()==163 || Constants.getFlavor().getFlavorId()==164 || Constants.getFlavor().getFlavorId()==165 || Constants.getFlavor().getFlavorId()==166 || Constants.getFlavor().getFlavorId()==167 || Constants.getFlavor().getFlavorId()==168 || Constants.getFlavor().getFlavorId()==169 || Constants.getFlavor().getFlavorId()==171 || Constants.getFlavor().getFlavorId()==172 || Constants.getFlavor().getFlavorId()==170 || Constants.getFlavor().getFlavorId()==173 || Constants.getFlavor().getFlavorId()==178 || Constants.getFlavor().getFlavorId()==179 || Constants.getFlavor().getFlavorId()==180 || Constants.getFlavor().getFlavorId()==181 || Constants.getFlavor().getFlavorId()==182 || Constants.getFlavor().getFlavorId()==183 || Constants.getFlavor().getFlavorId()==186 || Constants.getFlavor().getFlavorId()==185 || Constants.getFlavor().getFlavorId()==184 || Constants.getFlavor().getFlavorId()==187 || Constants.getFlavor().getFlavorId()==188 || Constants.getFlavor().getFlavorId()==189 || Constants.getFlavor().getFlavorId()==190 || Constants.getFlavor().getFlavorId()==191 || Constants.getFlavor().getFlavorId()==192 || Constants.getFlavor().getFlavorId()==193 || Constants.getFlavor().getFlavorId()==195 || Constants.getFlavor().getFlavorId()==196 || Constants.getFlavor().getFlavorId()==197 || Constants.getFlavor().getFlavorId()==198 || Constants.getFlavor().getFlavorId()==199) {

            label.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        }
        else {

            // Normal text color, used only for flavor ids outside the list.
            label.setTextColor(context.getResources().getColor(R.color.tab_txt_normal));
        }
        // Applied for all flavors, like the pressed color in select, so every tab that is not
        // selected shares one cell color.
        setBackgroundColor(context.getResources().getColor(R.color.tab_bg_normal));
    }

    /**
     * Changes only the label text; the icon and colors stay as the current state set them. The
     * name is passed straight to the TextView, so a null value follows TextView's own handling.
     */
    public void setTabText(String name){
        label.setText(name);
    }

}

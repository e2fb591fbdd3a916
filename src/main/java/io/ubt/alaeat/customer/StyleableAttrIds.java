package io.ubt.alaeat.customer;

import com.alaeat.customer.android.bonkerschineseburger.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public class StyleableAttrIds {
    /**
     * The tab attributes: normal background, selected background, selected flag, label.
     */
    public static final int[] tabItemAttrs = R.styleable.TabItem;
}

/*
 * Loading overlay that inflates its layout and starts the rotate_loading animation on its image as
 * soon as it is constructed.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alaeat.customer.android.bonkerschineseburger.R;

public class TransparentLoading extends RelativeLayout {
    public TransparentLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_transparent_loading, this,true);

        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        // Overrides the resource's interpolator so the angle changes at a constant rate through
        // each cycle.
        rotate.setInterpolator(new LinearInterpolator());

        ImageView loadingImage = findViewById(R.id.loading_image);
        // Started in the constructor, so the spinner runs from inflation onward.
        loadingImage.startAnimation(rotate);
    }
}

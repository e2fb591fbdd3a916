package qe;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import yb.ImageEngine;

/**
 * Image engine for the picture selector that loads pictures with Glide.
 */
public class PictureImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}

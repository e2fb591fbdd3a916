/*
 * Pages pass transitions as small integers, and this table turns each into a platform or app
 * animation resource.
 */
package utils;

import com.alaeat.customer.android.bonkerschineseburger.R;

/**
 * Maps the transition indices that pages pass around to animation resources; 0 is no animation.
 */
public class AnimationResources {
    private static final AnimationResources instance = new AnimationResources();

    /**
     * Odd indices are enter animations and even ones exit animations; for example, index 7 gives
     * slide_in_bottom and 8 gives slide_out_bottom.
     */
    private final int[] anims = {
            0,
            android.R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            android.R.anim.slide_out_right,
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
    };

    public static AnimationResources getInstance() {
        return instance;
    }

    /**
     * An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     */
    public int getAnimRes(int index) {
        return anims[index];
    }
}

/*
 * Converts dp lengths to pixels by screen density, rounding to nearest: 10 dp at density 2.75
 * gives 28.
 */
package af;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

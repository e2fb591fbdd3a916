package af;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click handler so that a second tap within half a second is ignored.
 */
public class ClickWrappers {
    public static View.OnClickListener wrap(View.OnClickListener listener) {
        long[] last = {-1000};
        return v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        };
    }
}

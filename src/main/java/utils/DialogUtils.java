package utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Gives the app's dialogs one look: centred and dimming what is behind them.
 */
public class DialogUtils {
    public static void styleWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
    }
}

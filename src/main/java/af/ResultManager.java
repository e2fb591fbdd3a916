package af;

import android.app.Activity;

/**
 * Remembers the current screen so that a result code can be recorded on it later.
 */
public class ResultManager {
    private static final ResultManager INSTANCE = new ResultManager();
    private Activity activity;

    public static ResultManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the result code on the registered screen.
     */
    public void setResult(int resultCode) {
        activity.setResult(resultCode);
    }
}

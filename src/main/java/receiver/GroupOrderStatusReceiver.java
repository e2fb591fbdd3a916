package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the group order partner status broadcast and tells its callback.
 */
public class GroupOrderStatusReceiver extends BroadcastReceiver {
    public interface Callback {
        void onStatusChanged();
    }

    private final Callback callback;

    public GroupOrderStatusReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onStatusChanged();
    }
}

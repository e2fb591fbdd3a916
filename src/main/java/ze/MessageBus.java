package ze;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands posted messages to the handlers of registered screens. A screen's handler is dropped when
 * the screen is destroyed.
 */
public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();
    private final List<Handler> handlers = new ArrayList<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity, Handler handler) {
        handlers.add(handler);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(handler);
                }
            });
        }
    }

    private synchronized void unregister(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * Sends a message with the given code and object to every registered handler.
     */
    public synchronized void post(int what, Object obj) {
        for (Handler handler : handlers) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}

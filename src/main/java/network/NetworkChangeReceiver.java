package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import io.ubt.alaeat.customer.manager.LoginManager;
import utils.ValueStore;

/**
 * Turns connectivity broadcasts into the handler's messages: 6 on every change (the state is kept
 * under "isNetworking"), 0 when the network is lost, and when it is back 5 for a signed-in user or
 * 4 to ask for a login.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Handler handler;
    private boolean lost;

    public NetworkChangeReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        ValueStore.getInstance().put(context, "isNetworking", connected);
        handler.sendEmptyMessage(6);
        if (!connected) {
            handler.sendEmptyMessage(0);
        } else if (lost) {
            handler.sendEmptyMessage(LoginManager.isLoggedIn(context) ? 5 : 4);
        }
        lost = !connected;
    }
}

/*
 * Broadcast receiver that, on each received intent, checks the active network and calls the
 * listener's onConnected or onDisconnected.
 */
package com.talvivia.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private ConnectionListener listener;

    public NetworkReceiver(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any intent triggers the check; the intent's contents are not read.
        if (isNetworkConnected(context)) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network, so
     * both cases are reported as disconnected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (null != cm) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }
}

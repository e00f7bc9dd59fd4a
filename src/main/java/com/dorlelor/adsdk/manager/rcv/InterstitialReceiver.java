/*
 * Receives interstitial callback broadcasts scoped to this app's package and forwards them to an
 * InterstitialManager. register and unregister use a flag so the receiver is never registered
 * twice. onReceive matches the action, reads a type extra and calls the listener. Events are
 * dropped while no listener is set. A close is forwarded once, until a later shown event resets
 * the flag.
 */
package com.dorlelor.adsdk.manager.rcv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.manager.InterstitialManager;

public class InterstitialReceiver extends BroadcastReceiver {
    /**
     * Stops repeated register calls from registering twice, and stops unregister from
     * unregistering a receiver that is not registered, which throws IllegalArgumentException.
     */
    private boolean registered = false;
    private InterstitialManager listener;
    /**
     * Set after a close is forwarded and cleared only by a shown event, so repeated close
     * broadcasts are ignored.
     */
    private boolean closeNotified = false;
    public void register(final Context context) {
        if (!registered) {
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AdConstants.ACTION_CALLBACK_INTERSTITIAL.getValue()+context.getPackageName());
            // From Android 13 an export flag can be passed, and not exported limits delivery to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, intentFilter);
            }
        }
    }

    public void setListener(InterstitialManager listener) {
        this.listener = listener;
    }

    public void unregister(final Context context) {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package-name suffix gives each app its own action string, so apps that embed this
        // SDK do not receive each other's callbacks.
        if ((AdConstants.ACTION_CALLBACK_INTERSTITIAL.getValue()+context.getPackageName()).equals(action)) {
            String item = intent.getStringExtra(AdConstants.ACTION_CALLBACK_TYPE_INTERSTITIAL.getValue());
            if (listener != null) {
                if (AdConstants.ACTION_CALLBACK_CLICK_INTERSTITIAL.getValue().equals(item)) {
                    listener.showAd();
                } else if (AdConstants.ACTION_CALLBACK_CLOSE_INTERSTITIAL.getValue().equals(item)) {
                    if (!closeNotified) {
                        listener.notifyClosed();
                        closeNotified = true;
                    }
                } else if (AdConstants.ACTION_CALLBACK_SHOWN_INTERSTITIAL.getValue().equals(item)) {
                    closeNotified = false;
                    listener.onAdClicked();
                }
            }
        }
    }
}

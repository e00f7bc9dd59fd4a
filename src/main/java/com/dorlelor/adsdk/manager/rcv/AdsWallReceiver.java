/*
 * Receives ads wall callback broadcasts and routes them by their type extra to an AdsWallManager.
 * Click and shown events carry an item position, and close calls loadCachedVideo. Broadcasts with
 * a different action or an unrecognised type are ignored.
 */
package com.dorlelor.adsdk.manager.rcv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.manager.AdsWallManager;

public class AdsWallReceiver extends BroadcastReceiver {
    private AdsWallManager listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AdConstants.ACTION_CALLBACK_ADSWALL.getValue().equals(action)) {
            String item = intent.getStringExtra(AdConstants.ACTION_CALLBACK_TYPE_ADSWALL.getValue());
            if (AdConstants.ACTION_CALLBACK_CLICK_ADSWALL.getValue().equals(item)) {
                // Defaults to -1 when the broadcast has no position extra, and that value is
                // passed on unchanged.
                int position = intent.getIntExtra(AdConstants.ACTION_CALLBACK_ADSWALL_EXTRA_POSITION.getValue(), -1);
                listener.clickItem(position);
            } else if (AdConstants.ACTION_CALLBACK_CLOSE_ADSWALL.getValue().equals(item)) {
                listener.loadCachedVideo();
            } else if (AdConstants.ACTION_CALLBACK_SHOWN_ADSWALL.getValue().equals(item)) {
                int position = intent.getIntExtra(AdConstants.ACTION_CALLBACK_ADSWALL_EXTRA_POSITION.getValue(), -1);
                listener.showItem(position);
            }
        }
    }
}

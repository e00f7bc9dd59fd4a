/*
 * Exposes one static entry point that calls RewardedVideoManager.reset.
 */
package com.dorlelor.adsdk.adapters;

import com.dorlelor.adsdk.manager.RewardedVideoManager;

public class AdManagerInitializer {

    public static void initialize() {
        RewardedVideoManager.reset();
    }
}

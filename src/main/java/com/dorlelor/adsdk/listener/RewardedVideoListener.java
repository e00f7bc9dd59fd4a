package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.VideoEvent;

/**
 * Progress comes through onAdEvent as a named VideoEvent with its position.
 */
public interface RewardedVideoListener extends BaseListener {

    void onAdLoaded();

    void onAdStarted();

    void onAdEvent(VideoEvent event);

    void onAdClosed();
}

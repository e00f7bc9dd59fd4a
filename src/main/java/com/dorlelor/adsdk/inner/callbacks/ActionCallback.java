package com.dorlelor.adsdk.inner.callbacks;

import com.dorlelor.adsdk.inner.model.VideoGroup;

/**
 * Receives named actions, either alone or with a VideoGroup payload.
 */
public interface ActionCallback {

    /**
     * called with an action
     */

    void onAction(String action);

    /**
     * called with an action and its data
     */

    void onActionWithData(String action, VideoGroup data);
}

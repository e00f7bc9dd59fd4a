package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown while an ad's click is being followed.
 */
public class LoadingView extends ProgressBar {

    /**
     * Indeterminate so it keeps spinning without progress updates while the click is followed.
     */
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}

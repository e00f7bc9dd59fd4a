package com.talvivia.player.view;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface MediaPlayerImpl draws a downloaded video on.
 */
public class VideoTextureView extends TextureView {

    /**
     * Only the code constructor exists, so XML layouts cannot inflate this view.
     */
    public VideoTextureView(Context context) {
        super(context);
    }
}

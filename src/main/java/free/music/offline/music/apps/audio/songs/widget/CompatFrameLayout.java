package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the equalizer's dials: a FrameLayout that draws its children unclipped, so a
 * dial's thumb may reach past the frame's edge.
 */
public class CompatFrameLayout extends FrameLayout {

    public CompatFrameLayout(Context context) {
        this(context, null);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children may draw past their own bounds, and clipToPadding off lets them reach into the
        // padding. An ancestor that clips still cuts them.
        setClipChildren(false);
        setClipToPadding(false);
    }
}

package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The list divider the song and play list screens add, (context, orientation) as the support
 * library's DividerItemDecoration draws it.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    /**
     * Adds nothing to DividerItemDecoration's own drawing.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        super(context, orientation);
    }
}

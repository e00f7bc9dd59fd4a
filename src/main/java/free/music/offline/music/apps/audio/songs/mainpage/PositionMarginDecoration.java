/*
 * Adds a bottom gap below a single adapter position in a RecyclerView and gives every other item
 * no offset.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class PositionMarginDecoration extends RecyclerView.ItemDecoration {

    private final int halfMargin;
    private int targetPosition;

    public PositionMarginDecoration(Context context, int targetPosition) {
        // The cast comes before the division, so a dimension of 25.5 px becomes 25 and then 12.
        halfMargin = (int) context.getResources().getDimension(R.dimen.item_playlist_large_margin) / 2;
        this.targetPosition = targetPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == targetPosition) {
            outRect.set(0, 0, 0, halfMargin);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}

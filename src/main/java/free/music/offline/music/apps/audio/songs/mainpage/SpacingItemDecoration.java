/*
 * Adds spacing only at the two ends of a RecyclerView: the first spanCount items and the last
 * spanCount items, with middle items left alone. Vertical lists pad the top of leading items and
 * the bottom of trailing ones. Horizontal lists put the gap on the right of leading items and on
 * the left of trailing ones, and swap the sides in right-to-left layouts.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.music.offline.music.apps.audio.songs.util.AppUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays 1 with the two-argument constructor, so only the very first and very last items get
     * spacing.
     */
    private int spanCount = 1;
    private int spacing;
    private int orientation;

    public SpacingItemDecoration(int orientation, int spacing) {
        this.orientation = orientation;
        this.spacing = spacing;
    }

    public SpacingItemDecoration(int spanCount, int orientation, int spacing) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.spacing = spacing;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Orientation uses LinearLayoutManager constants, and any other value adds no offset.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                applyHorizontalOffsets(outRect, view, parent);
                break;
            case LinearLayoutManager.VERTICAL:
                applyVerticalOffsets(outRect, view, parent);
                break;
        }
    }

    private void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // With spanCount 3 and 10 items, positions 0 to 2 get top spacing, 7 to 9 get bottom
            // spacing and 3 to 6 get nothing. When the list is short enough for both groups to
            // overlap, the leading branch wins. A position of -1 matches neither.
            if (position >= 0 && position <= spanCount - 1) {
                outRect.set(0, spacing, 0, 0);
            } else if (position <= itemCount - 1 && position >= itemCount - spanCount) {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }

    private void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // In right-to-left layouts, leading items get left spacing and trailing items get right
        // spacing.
        boolean isRtlLayout = AppUtils.isRtlLayout();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            if (position >= 0 && position <= spanCount - 1) {
                if (isRtlLayout) {
                    outRect.set(spacing, 0, 0, 0);
                } else {
                    outRect.set(0, 0, spacing, 0);
                }
            } else if (position <= itemCount - 1 && position >= itemCount - spanCount) {
                if (isRtlLayout) {
                    outRect.set(0, 0, spacing, 0);
                } else {
                    outRect.set(spacing, 0, 0, 0);
                }
            }
        }
    }
}

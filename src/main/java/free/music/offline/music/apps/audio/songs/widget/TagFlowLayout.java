package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a TagAdapter: each tag view sits in a CheckableTagLayout, and a tap on it
 * goes to the OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.TagSelectListener {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // The adapter must not be null. It reports selection changes back to this layout.
        tagAdapter.setSelectionListener(this);
        refreshTags();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void refreshTags() {
        // Every tag is rebuilt from scratch, and the old views and their listeners are dropped.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            CheckableTagLayout tagLayout = new CheckableTagLayout(getContext());
            // The tag view takes its drawable state from its wrapper, so the wrapper's state shows
            // on the tag.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                // The tag's own params, margins included, move to the wrapper, because FlowLayout
                // places the wrapper.
                tagLayout.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tagLayout.setLayoutParams(params);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagLayout.addView(tagView);
            addView(tagLayout);
            // Copied to a final local so each listener keeps its own position.
            final int position = i;
            tagLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The listener gets the tag view, not its wrapper, and its boolean result
                        // is not used here.
                        onTagClickListener.onTagClick(((CheckableTagLayout) v).getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

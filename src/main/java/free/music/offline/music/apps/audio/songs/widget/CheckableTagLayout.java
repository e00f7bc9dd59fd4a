/*
 * Wraps a tag view in a frame that implements Checkable, so drawables and color selectors on it
 * can react to state_checked. setChecked and toggle change a private flag and refresh the drawable
 * state only when the flag really changes.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableTagLayout extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
    private boolean checked;

    public CheckableTagLayout(Context context) {
        super(context);
    }

    public View getTagView() {
        // ViewGroup.getChildAt gives null when the frame has no child yet.
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one more slot than the caller needs so mergeDrawableStates has room to add
        // state_checked.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}

/*
 * Base adapter that supplies the item data and builds each tag view for a FlowLayout through
 * getView. The selection hooks only log unless a subclass overrides them.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> data;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    private TagSelectListener selectListener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    void setSelectionListener(TagSelectListener listener) {
        this.selectListener = listener;
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        // A null list counts as empty, but getItem then throws a NullPointerException.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
        Log.d("TagAdapter", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("TagAdapter", "unSelected " + position);
    }

    public boolean isPositionEnabled(int position, T t) {
        // Returns false for every position unless overridden.
        return false;
    }

    interface TagSelectListener {
    }
}

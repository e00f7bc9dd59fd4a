package free.music.offline.music.apps.audio.songs.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a BaseItemAdapter: the adapter hands the item to bind(T).
 */
public abstract class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind of a reused row, so it must set every view again.
     */
    public abstract void bind(T item);
}

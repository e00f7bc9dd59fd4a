/*
 * Shows a capped list of YouTubeVideo rows, each built as a DailySongsHolder, with
 * onCreateViewHolder and both bind entry points routed into createSongRowHolder and bindSongRow.
 * Each holder gets the click listener when it is created, so setClickListener has to be called
 * before rows are built for them to receive it.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDaliyBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.DailySongsHolder;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.DailySongsHolder2;

public class OnlineLimitedAdapter extends BaseItemAdapter<YouTubeVideo> {

    @Override
    public void bindViewHolder(BindingViewHolder holder, int position) {
        bindSongRow((DailySongsHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongRow((DailySongsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongRowHolder(parent, viewType);
    }


    private DailySongsHolder2.VideoClickListener clickListener;

    public void setClickListener(DailySongsHolder2.VideoClickListener listener) {
        this.clickListener = listener;
    }




    public OnlineLimitedAdapter(int limit) {
        this.limit = limit;
    }

    /**
     * The highest row count getItemCount reports, except when the list holds exactly two items.
     */
    private int limit;

    public DailySongsHolder createSongRowHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView adds the row view to its parent
        // itself.
        DailySongsHolder itemViewHolder = new DailySongsHolder(ItemOnlineMusicDaliyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        itemViewHolder.setClickListener(clickListener);
        return itemViewHolder;
    }

    public void bindSongRow(DailySongsHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // Every row receives the whole item list rather than the item at its position; position
        // only reaches the base bind.
        holder.bind(items);
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // A list of exactly two always shows both rows, even with a limit of 1.
        if (items.size() == 2) {
            return items.size();
        }
        // Otherwise the smaller of size and limit: 4 items with limit 3 give 3 rows, and 1 item
        // with limit 3 gives 1.
        return items.size() > limit ? limit : items.size();
    }
}

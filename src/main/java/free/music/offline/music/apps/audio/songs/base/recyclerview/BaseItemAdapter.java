package free.music.offline.music.apps.audio.songs.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create their holders; binding a holder
 * links it to this adapter and sends a click on its row to the item click listener.
 * setupViewHolder, bindViewHolder and bindViewHolderWithPayloads are that same base step, under
 * the names the subclasses call it.
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as given, not copied, and may be null; getItemCount() is then 0.
     */
    protected List<T> items;
    private ItemClickListener onItemClickListener;
    private ItemSelectListener onItemSelectListener;
    protected boolean selectable;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * No bounds check: a position outside 0..size-1, or a null list, throws.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are neither attached nor bound here; subclasses handle them.
        if (holder instanceof BaseItemHolder) {
            // The holder is attached before bind, so it already has its adapter when bind runs.
            attachHolder((BaseItemHolder) holder, position);
            ((BaseItemHolder) holder).bind(getItem(position));
        }
    }

    public void setupViewHolder(BaseItemHolder holder, int position) {
        attachHolder(holder, position);
    }

    public void setupViewHolder(BindingViewHolder holder, int position) {
        attachHolder(holder, position);
    }

    public void bindViewHolder(BindingViewHolder holder, int position) {
        attachHolder(holder, position);
    }

    /**
     * The payloads are not used here; the holder is only attached.
     */
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        attachHolder(holder, position);
    }

    private void attachHolder(final BaseItemHolder holder, int position) {
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).setAdapter(this);
        }
        // The click listener is set again on each bind, so a recycled row always reports through
        // this adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after moves. A tap during
                // removal gives NO_POSITION (-1) and is dropped.
                int adapterPosition = holder.getAdapterPosition();
                // The listener field is read at tap time, so a listener set later also serves rows
                // that are already bound.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public ItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * A tap on a row.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A tap on a control inside a row (menu, check box, play button).
     */
    public interface ItemSelectListener {
        void onItemSelect(View view, int position);
    }

    /**
     * The play button of an online row that holds one play list.
     */
    public interface PlaylistListener extends ItemSelectListener {
        void onPlayPlaylist(ImageView view, PlayListData data);

        void onAddPlaylist(ImageView view, PlayListData data);
    }

    /**
     * The play button of an online row that holds a list of videos.
     */
    public interface VideoListListener extends ItemSelectListener {
        void onPlayVideos(ImageView view, List<YouTubeVideo> videos, String title, PlayListDataVideoInteractor interactor);

        void onAddVideos(ImageView view, List<YouTubeVideo> videos, String title, PlayListDataVideoInteractor interactor);
    }
}

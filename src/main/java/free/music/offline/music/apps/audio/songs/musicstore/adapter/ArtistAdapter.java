/*
 * Shows Artist entries in a RecyclerView, with one ArtistHolder per row inflated from
 * HolderArtistBinding. The framework's onBindViewHolder and the base class's bindViewHolder both
 * lead into bindHolder, which runs the base binding and then hands the artist at that position to
 * the holder. The adapter also stores a playing id and a select-mode flag that its own binding
 * code never reads. Holders receive the adapter through setAdapter and can query these values.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.musicstore.holder.ArtistHolder;

public class ArtistAdapter extends BaseItemAdapter<Artist> {
    private long playingId;
    private boolean selectMode;

    @Override
    public void bindViewHolder(BindingViewHolder holder, int pos) {
        bindHolder((ArtistHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((ArtistHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ArtistHolder createHolder(ViewGroup parent, int viewType) {
        ArtistHolder holder = new ArtistHolder(HolderArtistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(ArtistHolder holder, int position) {
        // Calls the parent's bindViewHolder explicitly, because calling the overridden one here
        // would loop back into bindHolder.
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeArtist(Artist artist) {
        // Removes the first equal entry from the list. No notify call is made here, so the rows
        // change only when the adapter is next refreshed.
        if (items.contains(artist)) {
            items.remove(artist);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectMode = selectable;
    }

    @Override
    public boolean isSelectable() {
        return selectMode;
    }

    public void setPlayingId(long playingId) {
        this.playingId = playingId;
    }

    public long getPlayingId() {
        return playingId;
    }
}

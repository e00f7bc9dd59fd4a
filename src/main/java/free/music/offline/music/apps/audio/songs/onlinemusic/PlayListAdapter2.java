/*
 * Shows playlist entries mixed with ad entries and marks the one that is currently playing.
 * Entries of type AdPlayListData get TYPE_AD and a PlayListAdHolder; all others get TYPE_NORMAL
 * and a TopSongsHolder. refreshPlayingState compares each entry's playing-list id with the id kept
 * in preferences. It then sends payload change notices for the old and new playing rows, and these
 * reach the holders' bindData through bindViewHolderWithPayloads.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.AdsEmptyLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSecondMusicBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.AdPlayListData;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.PlayListAdHolder;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.TopSongsHolder;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.List;

public class PlayListAdapter2 extends BaseItemAdapter<PlayListData> {
    private final int TYPE_NORMAL = 0;
    private final int TYPE_AD = 1;
    /**
     * Position of the row last marked as playing, or -1 for none; only refreshPlayingState changes
     * it.
     */
    private int playingIndex = -1;

    public PlayListAdapter2() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderWithPayloads((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }


    public BindingViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BindingViewHolder result = null;
        switch (viewType) {
            case TYPE_NORMAL:
                // Only the normal holder gets a reference to this adapter; both are inflated
                // against the parent without being attached so they take its layout params.
                result = new TopSongsHolder(ItemSecondMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                result.setAdapter(this);
                break;
            case TYPE_AD:
                result = new PlayListAdHolder(AdsEmptyLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof AdPlayListData ? TYPE_AD : TYPE_NORMAL;
    }

    @Override
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        super.bindViewHolderWithPayloads(holder, position, payloads);
        // An empty payload list means a full bind; the payload 1 sent by refreshPlayingState goes
        // to bindData instead.
        if (payloads.isEmpty()) {
            holder.bind(items.get(position));
        } else {
            holder.bindData(items.get(position), payloads);
        }
    }

    /**
     * Example: with rows A, B, C, playingIndex 0 and a stored id matching C, row 0 is notified,
     * then row 2, and playingIndex becomes 2; if no row matches, playingIndex keeps its old value.
     */
    public void refreshPlayingState() {
        try {
            if (items == null || items.size() <= 0) {
                return;
            }
            // The old row is refreshed first so its mark can clear even when the new id matches no
            // row.
            if (playingIndex != -1) {
                notifyItemChanged(playingIndex, 1);
            }
            String playingId = PreferenceUtils.getCurrentPlayListId();

            if (!TextUtils.isEmpty(playingId)) {
                // Only the first row with a matching id is marked, and the loop stops there.
                for (int i = 0; i < items.size(); i++) {
                    PlayListData dataModel = items.get(i);
                    if (dataModel != null && TextUtils.equals(dataModel.getPlayingListId(), playingId)) {
                        playingIndex = i;
                        notifyItemChanged(i, 1);
                        break;
                    }
                }
            } else {
                // With no stored id nothing counts as playing; the old row was already refreshed
                // above.
                playingIndex = -1;
            }
        } catch (Exception e) {
            Logger.debug("TAG", e.toString());
        }
    }

}

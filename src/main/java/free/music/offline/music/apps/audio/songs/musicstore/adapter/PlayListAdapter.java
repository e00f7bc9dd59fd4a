/*
 * Drives the playlist screen through the BRVAH multi-item adapter, where each item's view type
 * picks a holder class. The library calls onCreateDefViewHolder and convert, which delegate to
 * createHolder and bindItem. Tapping a header row of type -2 expands or collapses its section.
 * refreshPlayingItem matches rows against the playing list id stored in PreferenceUtils and
 * records the match in playingPosition, so the next refresh can redraw that row.
 * resetRecentPlayList clears the music of the recent-play list.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlinePlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListAddNewBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSystemPlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.QuickSurveyLayoutBinding;
import free.music.offline.music.apps.audio.songs.musicstore.entity.HeaderItem;
import free.music.offline.music.apps.audio.songs.musicstore.holder.BasePlayingHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.ControllerHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.LocalPlayListHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.OnlinePlayListHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.PlayListAddNewHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.PlayListHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.QuickSurveyHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.SystemPlayListHolder;
import free.music.offline.music.apps.audio.songs.musicstore.holder.YoutubeImportHolder;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class PlayListAdapter extends BaseMultiItemQuickAdapter implements BaseMusicStoreAdapter {
    /**
     * Exposed through isSelectMode; setting it does not redraw any rows.
     */
    private boolean selectMode;
    /**
     * Holds the index of the last row matched to the playing list, or -1 if no row has matched
     * yet. refreshPlayingItem both reads and updates it.
     */
    private int playingPosition = -1;
    private Mode mode;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every holder built by createHolder is a BasePlayingHolder, so this cast matches. Data
        // items must implement MultiItemEntity.
        bindItem((BasePlayingHolder) helper, (MultiItemEntity) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayListAdapter(Mode mode) {
        // Starts with null data. getItemCount and both refresh methods check mData for null before
        // using it.
        super(null);
        this.mode = mode;
    }

    protected BasePlayingHolder createHolder(ViewGroup parent, int viewType) {
        BasePlayingHolder holder;

        // View types map to holders as follows: -2 controller header, -3 YouTube import, 2 online
        // playlist, -1 add-new row, 0 system playlist, -4 local playlist (which reuses the system
        // layout) and -5 quick survey. Any other type falls back to PlayListHolder. Every holder
        // receives this adapter.
        switch (viewType) {
            case -2:
                holder = new ControllerHolder(HolderPlayListControllerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case -3:
                holder = new YoutubeImportHolder(HolderImportYoutubeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case 2:
                holder = new OnlinePlayListHolder(ItemOnlinePlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case -1:
                holder = new PlayListAddNewHolder(ItemPlayListAddNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case 0:
                holder = new SystemPlayListHolder(ItemSystemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case -4:
                holder = new LocalPlayListHolder(ItemSystemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            case -5:
                holder = new QuickSurveyHolder(QuickSurveyLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
            default:
                holder = new PlayListHolder(ItemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
                break;
        }

        return holder;
    }

    protected void bindItem(BasePlayingHolder holder, MultiItemEntity item) {
        // The holder binds its own fields first; only the -2 header then gets extra click wiring.
        holder.bind(item);
        switch (holder.getItemViewType()) {
            case -2:
                // Items of view type -2 must be HeaderItem instances, or this cast throws.
                final HeaderItem header = (HeaderItem) item;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing rows
                        // above can move this header after it was bound.
                        int position = holder.getAdapterPosition();
                        if (header.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void resetRecentPlayList() {
        // Only the first PlayList whose type is RECENT_PLAY is reset and redrawn; the loop stops
        // there.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                MultiItemEntity plEntity = (MultiItemEntity) mData.get(i);
                if (plEntity instanceof PlayList) {
                    PlayList playList = (PlayList) plEntity;
                    PlayList.PlayListType playListType = playList.getPlayListType();
                    if (playListType != null && playListType == PlayList.PlayListType.RECENT_PLAY) {
                        playList.resetPlayMusicTables();
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public void refreshPlayingItem() {
        try {
            if (mData == null || mData.size() <= 0) {
                return;
            }

            // Redraws the previously playing row first, so its old highlight can clear before the
            // new match is marked.
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
            }

            String playingListId = PreferenceUtils.getPlayingListId();
            // Stops at the first match. When nothing matches, playingPosition keeps its previous
            // value.
            for (int i = 0; i < getItemCount(); i++) {
                MultiItemEntity pl = (MultiItemEntity) mData.get(i);

                String listId = null;

                // Local playlist rows are matched by a fixed key, IPlayList rows supply their own
                // id, and all other rows keep null.
                if (pl.getItemType() == -4) {
                    listId = "LOCAL_PLAY_LIST_ID";
                } else if (pl instanceof IPlayList) {
                    listId = ((IPlayList) pl).getPlayingListId();
                }
                // TextUtils.equals treats two nulls as equal, so when no playing id is stored, the
                // first row without a list id counts as playing.
                if (TextUtils.equals(playingListId, listId)) {
                    playingPosition = i;
                    notifyItemChanged(i);
                    break;
                }
            }

        } catch (Exception e) {
            // A failure during the scan is only logged, and playingPosition keeps whatever value
            // it held when the exception arose.
            Logger.debug("TAG", e.toString());
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /**
     * Chosen at construction and returned by getMode.
     */
    public enum Mode {
        LIST,
        SELECT,
    }
}

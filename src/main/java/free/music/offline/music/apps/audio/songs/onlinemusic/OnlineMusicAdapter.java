/*
 * Lays out a feed of online music sections, one row per OnlineTypeData, with an extra daily-songs
 * row inserted at adapter position 1 once there are at least two sections. getItemCount,
 * getItemViewType and bindViewHolderWithPayloads share that position mapping, and createItemHolder
 * turns each view type into a grid holder or the daily holder. updatePlayingItem finds the section
 * holding the playlist id stored in preferences and sends payload 1 to that row and to the
 * previously marked one, so those rows go through bindData rather than a full bind.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDailyLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicLayoutBinding;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.DailySongsHolder2;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.OnlineTypeGridHolder;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.List;

public class OnlineMusicAdapter extends BaseItemAdapter<OnlineMusicBean.OnlineTypeData> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderWithPayloads((BindingViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    // Position 1 is the daily songs row, so later positions map to items at position - 1.
    @Override
    public int getItemViewType(int position) {
        // Types map in createItemHolder: 2 is a grid row for sections with style 1, 3 the grid row
        // right after the daily row, 4 the daily-songs row, and 1 every other grid row.
        final int i;
        switch (position) {
            case 0:
                // Never reached with a null or empty list, because getItemCount then returns 0.
                i = items.get(0).getStyle() == 1 ? 2 : 1;
                break;
            case 1:
                i = 4;
                break;
            default:
                int size = items.size();
                int itemIndex = position - 1;
                if (itemIndex < size) {
                    // Style 1 wins over the position-2 rule: with 3 sections, position 2 shows
                    // items[1] as type 3 unless its style is 1, and position 3 shows items[2] as
                    // type 1 or 2.
                    i = items.get(itemIndex).getStyle() == 1 ? 2 : position == 2 ? 3 : 1;
                } else {
                    i = 1;
                }
                break;
        }
        return i;
    }

    public BindingViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BindingViewHolder itemViewHolder;
        switch (viewType) {
            case 2:
                itemViewHolder = new OnlineTypeGridHolder(ItemOnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())), true, false);
                break;
            case 3:
                itemViewHolder = new OnlineTypeGridHolder(ItemOnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())), false, true);
                break;
            case 4:
                // Only the daily holder receives the click listener, and only at creation, so a
                // listener set later does not reach holders already built.
                itemViewHolder = new DailySongsHolder2(ItemOnlineMusicDailyLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
                ((DailySongsHolder2) itemViewHolder).setClickListener(clickListener);
                break;
            default:
                itemViewHolder = new OnlineTypeGridHolder(ItemOnlineMusicLayoutBinding.inflate(LayoutInflater.from(parent.getContext())), false, false);
                break;
        }
        itemViewHolder.setAdapter(this);
        return itemViewHolder;
    }

    @Override
    public void bindViewHolder(BindingViewHolder holder, int position) {
        // Runs only the base bind; section data is attached in bindViewHolderWithPayloads, which
        // the payload overload of onBindViewHolder reaches.
        super.bindViewHolder(holder, position);
    }

    @Override
    public void bindViewHolderWithPayloads(BindingViewHolder holder, int position, List payloads) {
        super.bindViewHolderWithPayloads(holder, position, payloads);
        if (items != null && items.size() > 0) {
            int size = items.size();
            switch (position) {
                case 0:
                    // An empty payload list means a full bind; a non-empty one, such as the 1 sent
                    // by updatePlayingItem, goes to bindData.
                    if (payloads.isEmpty()) {
                        holder.bind(items.get(position));
                    } else {
                        holder.bindData(items.get(position), payloads);
                    }
                    break;
                case 1:
                    // The daily row is bound to items.get(1), the same section that position 2
                    // shows, and always with a full bind, even when payloads are present.
                    if (position < items.size()) {
                        holder.bind(items.get(position));
                    }
                    break;
                default:
                    int itemIndex = position - 1;
                    if (itemIndex < size) {
                        if (payloads.isEmpty()) {
                            holder.bind(items.get(itemIndex));
                        } else {
                            holder.bindData(items.get(itemIndex), payloads);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Adapter position of the row holding the current playlist, or -1 when no row is marked.
     */
    private int playingPosition = -1;

    public void updatePlayingItem() {
        try {
            if (items != null && items.size() > 0) {
                if (playingPosition != -1) {
                    // The previously marked row is notified before the search, so both the old and
                    // the new row get a payload rebind.
                    notifyItemChanged(playingPosition, 1);
                }
                String playId = PreferenceUtils.getCurrentPlayListId();
                if (TextUtils.isEmpty(playId)) {
                    playingPosition = -1;
                } else {
                    outer:
                    for (int i = 0; i < items.size(); i++) {
                        OnlineMusicBean.OnlineTypeData onlineTypeData = items.get(i);

                        if (onlineTypeData != null && onlineTypeData.getContents() != null) {
                            for (int j = 0; j < onlineTypeData.getContents().size(); j++) {
                                OnlineSecondType secondType = onlineTypeData.getContents().get(j);
                                if (secondType != null && secondType.getPlayListData() != null) {
                                    for (int k = 0; k < secondType.getPlayListData().size(); k++) {
                                        PlayListData playListData = secondType.getPlayListData().get(k);
                                        if (playListData != null && TextUtils.equals(playListData.getPlayingListId(), playId)) {
                                            // Maps the section index to an adapter position around
                                            // the daily row: a match in items[0] stays at 0, and a
                                            // match in items[2] becomes 3.
                                            playingPosition = i >= 1 ? i + 1 : i;
                                            notifyItemChanged(playingPosition, 1);
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the lookup is only logged, leaving playingPosition at whatever
            // value it held when the exception was thrown.
            Logger.debug("TAG", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // The daily row is added only from two sections up: null or 0 sections give 0 rows, 1
        // gives 1, and 3 give 4.
        return items == null || items.size() == 0 ? 0 : items.size() == 1 ? items.size() : items.size() + 1;
    }

    private boolean isLoaded = false;
    private DailySongsHolder2.VideoClickListener clickListener;

    private final int headerSpan = 1;

    private final int footerSpan = 1;

    public void setClickListener(DailySongsHolder2.VideoClickListener listener) {
        this.clickListener = listener;
    }
}

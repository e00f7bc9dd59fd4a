/*
 * Base for online list rows that carry a play/pause button. bindPlaylistButton and bindVideoButton
 * show or hide the button, set its selected state by comparing the stored current playlist id from
 * PreferenceUtils, and route taps to the adapter's item-select listener. The listener's type
 * decides what happens: PlaylistListener or VideoListListener. The adapter field comes from the
 * base holder and may be null, in which case selection is left as it was and taps are ignored.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter.ItemSelectListener;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter.PlaylistListener;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter.VideoListListener;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.util.ContextUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;

import java.util.ArrayList;
import java.util.List;

public abstract class OnlineBaseHolder<D, V extends ViewDataBinding> extends BindingViewHolder<D, V> {

    public OnlineBaseHolder(V binding) {
        super(binding);
    }

    /**
     * The button appears only when the type holds exactly one playlist; null data, no playlists or
     * two or more all hide it and clear its click handler.
     */
    protected void bindPlaylistButton(OnlineSecondType type, ImageView playButton) {
        if (type == null || type.getPlayListData() == null || type.getPlayListData().size() != 1) {
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(null);
            return;
        }
        final ArrayList<PlayListData> playlists = type.getPlayListData();
        if (adapter != null) {
            // Selection is recomputed only when an adapter is attached; otherwise the button keeps
            // whatever state the view last had.
            updateSelection(playButton, playlists, adapter.isSelectable());
        }
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                ItemSelectListener listener = adapter.getOnItemSelectListener();
                if (playlists != null && listener != null && listener instanceof PlaylistListener) {
                    // A selected button means this playlist is the one playing: the tap goes to
                    // onAddPlaylist and is logged as a pause. Otherwise it goes to onPlayPlaylist
                    // and is logged as a play.
                    if (playButton.isSelected()) {
                        ((PlaylistListener) listener).onAddPlaylist(playButton, playlists.get(0));
                        EventTracker.trackKeyValue(ContextUtils.getGlobalContext(),"歌单上播放按钮","string", "暂停");
                    } else {
                        ((PlaylistListener) listener).onPlayPlaylist(playButton, playlists.get(0));
                        EventTracker.trackKeyValue(ContextUtils.getGlobalContext(),"歌单上播放按钮","string", "播放");
                    }
                }
            }
        });
    }

    protected void bindVideoButton(PlayListDataVideoInteractor interactor, List<YouTubeVideo> videos, String title,ImageView playButton) {
        // A null list hides the button, clears its click handler and unregisters the button from
        // the event bus. An empty list still shows the button.
        if (videos == null) {
            EventBusManager.getInstance().unregister(playButton);
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(null);
            return;
        }
        if (adapter != null) {
            // The title argument is compared with the current playlist id, so callers must pass an
            // id here (TopSongsHolder passes the playing list id).
            updateSelectionByTitle(playButton, title, adapter.isSelectable());
        }
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                ItemSelectListener listener = adapter.getOnItemSelectListener();
                if (listener != null && listener instanceof VideoListListener) {
                    // Same rule as for playlists: selected sends the videos to onAddVideos, logged
                    // as a pause, and unselected sends them to onPlayVideos, logged as a play.
                    if (playButton.isSelected()) {
                        ((VideoListListener) listener).onAddVideos(playButton, videos, title ,interactor);
                        EventTracker.trackKeyValue(ContextUtils.getGlobalContext(),"歌单上播放按钮","string", "暂停");
                    } else {
                        ((VideoListListener) listener).onPlayVideos(playButton, videos, title, interactor);
                        EventTracker.trackKeyValue(ContextUtils.getGlobalContext(),"歌单上播放按钮","string", "播放");
                    }
                }
            }
        });
    }


    /**
     * Resets the view to enabled and unselected, then takes the selected argument if any
     * playlist's playing id equals the stored current id. Because the argument is
     * adapter.isSelectable(), a match in a non-selectable adapter still leaves the view
     * unselected.
     */
    protected void updateSelection(ImageView view, ArrayList<PlayListData> list, boolean selected) {
        if (view == null || list == null) {
            return;
        }
        view.setEnabled(true);
        view.setSelected(false);

        for (PlayListData data : list) {
            if (TextUtils.equals(PreferenceUtils.getCurrentPlayListId(), data.getPlayingListId())) {
                view.setSelected(selected);
                break;
            }
        }
    }

    /**
     * Single-id variant of updateSelection: it resets the view, then applies the selected argument
     * only when selectId equals the stored current playlist id.
     */
    protected void updateSelectionByTitle(ImageView view, String selectId, boolean selected) {
        if (view == null ) {
            return;
        }
        view.setEnabled(true);
        view.setSelected(false);
        if (TextUtils.equals(PreferenceUtils.getCurrentPlayListId(), selectId)) {
            view.setSelected(selected);
        }
    }
}

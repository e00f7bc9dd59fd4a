/*
 * Common contract for playlists shown in lists: display name and cover, counts, ordering,
 * selection and a playing-list id. It is Parcelable, and a MultiItemEntity so that one adapter can
 * show mixed kinds.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IPlayList extends Parcelable, MultiItemEntity {

    String LOCAL_PLAY_LIST_ID = "LOCAL_PLAY_LIST_ID";
    String NONE_PLAY_LIST_ID = "NONE_PLAY_LIST_ID";

    String getDisPlayName();

    Object getDisPlayCover();

    int getMusicCount();

    int getLikesCount();

    void setMusicCount(int count);

    void setPlayListOrder(long playListOrder);

    boolean isLocalPlayList();

    boolean isSelected();

    void setSelected(boolean selected);

    String getPlayingListId();
}

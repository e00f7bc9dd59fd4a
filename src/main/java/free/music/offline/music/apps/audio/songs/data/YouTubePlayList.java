/*
 * Represents a YouTube playlist built through setters or from a Parcel, adapted to IOnlinePlayList
 * with the playlist id string as its address and identity. equals matches any IOnlinePlayList with
 * the same address, and getPlayingListId caches YOUTUBE followed by that id. The likes count is
 * fixed at 0, and ordering and selection calls store nothing.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.os.Parcel;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

public class YouTubePlayList implements IOnlinePlayList {

    private String playListId;

    private String title;

    private String cover;

    private int musicCount;
    /**
     * Filled lazily from playListId; it is transient, so Gson leaves it out.
     */
    private transient String playingListId;

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public Object getDisPlayCover() {
        return getCover();
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public void setMusicCount(int count) {
        this.musicCount = count;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    /**
     * Call this before getPlayingListId: the id is cached on first use and is not rebuilt when
     * this setter runs later.
     */
    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    @Override
    public String getPlayingListId() {
        if (playingListId == null) {
            // For example, id "PL1" gives "YOUTUBEPL1". If playListId is still null, the cached
            // value becomes "YOUTUBEnull".
            playingListId = this.getPlayListType().name() + playListId;
        }
        return playingListId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Strings and the count are read in the same order writeToParcel writes them. playingListId is
     * not parcelled and is rebuilt on demand.
     */
    protected YouTubePlayList(Parcel in) {
        playListId = in.readString();
        title = in.readString();
        cover = in.readString();
        musicCount = in.readInt();
    }

    public YouTubePlayList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playListId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(musicCount);
    }

    public static final Creator<YouTubePlayList> CREATOR = new Creator<YouTubePlayList>() {
        @Override
        public YouTubePlayList createFromParcel(Parcel in) {
            return new YouTubePlayList(in);
        }

        @Override
        public YouTubePlayList[] newArray(int size) {
            return new YouTubePlayList[size];
        }
    };

    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public boolean equals(Object obj) {
        // Addresses are compared with TextUtils.equals, so two playlists whose ids are both null
        // count as equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

/*
 * Represents a SoundCloud playlist decoded by Gson together with its tracks, and adapts it to
 * IOnlinePlayList for display and playback. The numeric id is its identity: getOnlineAddress
 * returns it as text, equals compares those addresses, and getPlayingListId caches SOUND_CLOUD
 * followed by the id. The cover falls back to a track's artwork when the playlist has none.
 * Ordering and selection calls are accepted but store nothing.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.soundcloud.model.Track;

import java.util.List;

public class SoundCloudPlayList implements IOnlinePlayList {

    @SerializedName("id")
    private long id;
    @SerializedName("track_count")
    private int trackCount;
    @SerializedName("title")
    private String title;
    @SerializedName("likes_count")
    private int likesCount;
    @SerializedName("artwork_url")
    private String artworkUrl;
    @SerializedName("tracks")
    private List<Track> tracks;

    /**
     * user is not annotated, so Gson maps it to the key "user". It is not written to the Parcel,
     * so it is null after unparcelling.
     */
    private LoginInfo user;

    /**
     * Filled lazily by getPlayingListId; it is transient, so Gson leaves it out.
     */
    private transient String playingListId;

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public Object getDisPlayCover() {
        return resolveArtworkUrl();
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.SOUND_CLOUD;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    // without own artwork, the first track artwork found is used
    public String resolveArtworkUrl() {
        // For example, an empty artworkUrl with tracks whose artwork is null then "x" returns "x".
        // With no track artwork, or no tracks, the empty or null artworkUrl is returned as it is.
        if (TextUtils.isEmpty(artworkUrl) && tracks != null && tracks.size() > 0) {
            for (Track track : tracks) {
                String artwork = track.getArtworkUrl();
                if (!TextUtils.isEmpty(artwork)) {
                    return artwork;
                }
            }
        }
        return artworkUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int getMusicCount() {
        return trackCount;
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public void setMusicCount(int count) {
        this.trackCount = count;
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
     * Fields are read in writeToParcel's order. Tracks come back as a new list built with
     * Track.CREATOR; an empty written list stays empty, and a null list reads back as null.
     */
    protected SoundCloudPlayList(Parcel in) {
        id = in.readLong();
        trackCount = in.readInt();
        title = in.readString();
        likesCount = in.readInt();
        artworkUrl = in.readString();
        tracks = in.createTypedArrayList(free.music.offline.music.apps.audio.songs.soundcloud.model.Track.CREATOR);
    }

    public SoundCloudPlayList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(trackCount);
        dest.writeString(title);
        dest.writeInt(likesCount);
        dest.writeString(artworkUrl);
        dest.writeTypedList(tracks);
    }

    public static final Creator<SoundCloudPlayList> CREATOR = new Creator<SoundCloudPlayList>() {
        @Override
        public SoundCloudPlayList createFromParcel(Parcel in) {
            return new SoundCloudPlayList(in);
        }

        @Override
        public SoundCloudPlayList[] newArray(int size) {
            return new SoundCloudPlayList[size];
        }
    };

    @Override
    public String getOnlineAddress() {
        // For example, id 42 gives "42", and an instance never given an id yields "0".
        return String.valueOf(id);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public String getPlayingListId() {
        // The value is cached on the first call, so later changes to id are not reflected. For
        // example, id 42 yields "SOUND_CLOUD42".
        if (playingListId == null) {
            playingListId = getPlayListType().name() + id;
        }
        return playingListId;
    }
}

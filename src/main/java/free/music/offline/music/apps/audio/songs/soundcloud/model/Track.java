package free.music.offline.music.apps.audio.songs.soundcloud.model;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.util.MusicTextUtils;

import java.io.File;

/**
 * A SoundCloud track as the API gives it. Its path is the stream URL, so it is saved as an
 * ONLINE Music that plays from there.
 */
public class Track implements MusicEntity {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private long duration;
    @SerializedName("artwork_url")
    private String artworkUrl;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("user")
    private User user;

    private transient boolean selected;

    public static class User {
        @SerializedName("username")
        private String username;
        @SerializedName("avatar_url")
        private String avatarUrl;
    }

    public Track() {
    }

    protected Track(Parcel in) {
        id = in.readLong();
        title = in.readString();
        duration = in.readLong();
        artworkUrl = in.readString();
        streamUrl = in.readString();
        user = new User();
        user.username = in.readString();
        user.avatarUrl = in.readString();
        selected = in.readByte() != 0;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getArtistName() {
        return user == null ? null : user.username;
    }

    @Override
    public String getPath() {
        return streamUrl;
    }

    @Override
    public String getCoverPath() {
        return artworkUrl;
    }

    @Override
    public long getAlbumId() {
        // Tracks carry no album.
        return 0;
    }

    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.ONLINE;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getDownloadPath(Context context) {
        return MusicTextUtils.getMusicDirectory() + "/" + String.valueOf(title).replace('/', '_').replace('\\', '_').replace('\0', '_') + ".mp3";
    }

    @Override
    public boolean isDownloaded(Context context) {
        return MusicDownloader.getInstance().isDownloaded(this) && new File(getDownloadPath(context)).exists();
    }

    @Override
    public String getAvatarPath() {
        return user == null ? null : user.avatarUrl;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelect(boolean select) {
        this.selected = select;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeString(artworkUrl);
        dest.writeString(streamUrl);
        dest.writeString(getArtistName());
        dest.writeString(getAvatarPath());
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}

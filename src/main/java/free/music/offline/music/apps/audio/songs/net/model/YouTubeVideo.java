/*
 * Represents one online video as both a list row and a playable music entry: it carries the video
 * id, thumbnail URLs, a raw title, an index, a duration and a playlist id, and passes between
 * Android components as a Parcelable. The artist and song title shown to users are both cut from
 * the raw title by getTitlePart, which picks one separator and splits once. The song title then
 * names the file in getDownloadPath, and isDownloaded combines the downloader's record, the
 * storage write permission and the existence of that file.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.util.MusicTextUtils;

import java.io.File;
import java.util.regex.Pattern;

public class YouTubeVideo implements MultiItemEntity, MusicEntity {

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<YouTubeVideo> CREATOR = new Parcelable.Creator<YouTubeVideo>() {

        @Override
        public YouTubeVideo createFromParcel(Parcel in) {
            return new YouTubeVideo(in);
        }

        @Override
        public YouTubeVideo[] newArray(int size) {
            return new YouTubeVideo[size];
        }
    };
    private String videoId;
    private String thumbnailurl;
    private String thumbnailLargeurl;
    private String simpleTitle;
    private long index;
    private long duration;
    /**
     * Transient and not parcelled, so selection is lost on Java serialization and after a parcel
     * round trip.
     */
    public transient boolean isSelected;
    private String playlistId;
    /**
     * Defaults to 2 for plain video rows, and YoutTubeVideoAd switches it to 1; it is not
     * parcelled, so a copy rebuilt from a parcel is always type 2.
     */
    private int mItemType = 2;
    private Artist artist;
    private Album album;

    public YouTubeVideo() {
    }

    /**
     * Reads the seven parcelled fields in write order; isSelected, mItemType, artist and album
     * keep their defaults.
     */
    protected YouTubeVideo(Parcel in) {
        videoId = in.readString();
        thumbnailurl = in.readString();
        thumbnailLargeurl = in.readString();
        simpleTitle = in.readString();
        index = in.readLong();
        duration = in.readLong();
        playlistId = in.readString();
    }

    public void setItemType(int type) {
        mItemType = type;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(thumbnailurl);
        dest.writeString(thumbnailLargeurl);
        dest.writeString(simpleTitle);
        dest.writeLong(index);
        dest.writeLong(duration);
        dest.writeString(playlistId);
    }

    public void setVideoId(String id) {
        this.videoId = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setThumbnailUrl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getThumbnailUrl() {
        return thumbnailurl == null ? "" : thumbnailurl;
    }


    public void setSimpleTitle(String titleString) {
        this.simpleTitle = titleString;
    }

    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.VIDEO;
    }

    @Override
    public String getTitle() {
        // Prefers the song part of the title; when it is empty, as for "Just a song" with no
        // separator, the whole raw title is used, and a null raw title yields "".
        String youtBeType = getTitlePart(1);
        String video = TextUtils.isEmpty(youtBeType) ? simpleTitle == null ? "" : simpleTitle : youtBeType;
        return video;
    }

    public String getThumbnailLargeUrl() {
        return thumbnailLargeurl == null ? "" : thumbnailLargeurl;
    }

    public void setThumbnailLargeUrl(String thumbnailLargeurl) {
        this.thumbnailLargeurl = thumbnailLargeurl;
    }

    @Override
    public String getAvatarPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public String getArtistName() {
        String artistName = getTitlePart(0);
        String video = artistName == null ? "" : artistName;
        return video;
    }

    // Splits the title into artist (0) and song title (1); with a "|" style separator the two parts are swapped.
    private String getTitlePart(int index) {
        // Null or empty titles yield "" before any separator is checked.
        if (TextUtils.isEmpty(simpleTitle))
            return "";
        String[] titlepart;
        String splitLabel = null;
        // Spaced separators are tried before their bare forms so the spaces are not left on the
        // parts, and bar separators reverse the order so that part 0 is the song; for "Song |
        // Artist", index 0 becomes 1 and returns "Artist".
        if (simpleTitle.contains(" | ")) {
            index = index == 0 ? 1 : 0;
            splitLabel = " | ";
        } else if (simpleTitle.contains("|")) {
            index = index == 0 ? 1 : 0;
            splitLabel = "|";
        } else if (simpleTitle.contains("┃")) {
            index = index == 0 ? 1 : 0;
            splitLabel = "┃";
        } else if (simpleTitle.contains(" -- ")) {
            splitLabel = " -- ";
        } else if (simpleTitle.contains("--")) {
            splitLabel = "--";
        } else if (simpleTitle.contains(" - ")) {
            splitLabel = " - ";
        } else if (simpleTitle.contains("-")) {
            splitLabel = "-";
        } else if (simpleTitle.contains(": ")) {
            splitLabel = ": ";
        } else if (simpleTitle.contains(":")) {
            splitLabel = ":";
        }
        if (splitLabel != null) {
            // Pattern.quote makes "|" a literal instead of a regex alternation, and limit 2 splits
            // only at the first separator, so "A - B - Live" gives "A" and "B - Live".
            titlepart = simpleTitle.split(Pattern.quote(splitLabel), 2);
            // With a positive limit Java keeps a trailing empty part, so "Song -" yields "Song "
            // and "", and getTitle then falls back to the raw title.
            if (titlepart.length >= 2)
                return titlepart[index];
            else
                return "";
        } else {
            return "";
        }
    }

    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public String getCoverPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public void setSelect(boolean check) {
        this.isSelected = check;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Builds <music directory>/<title>.mp4 with '/', '\\' and NUL in the title replaced by '_';
     * for raw title "Band - Live 1/2" the file is "Live 1_2.mp4".
     */
    @Override
    public String getDownloadPath(Context context) {
        String path = MusicTextUtils.getMusicDirectory();
        String fileName = getTitle().replace('/', '_').replace('\\', '_').replace('\0', '_') + ".mp4";
        path = path + "/" + fileName;
        return path;
    }

    /**
     * All three checks must pass; && short-circuits, so the permission check and the file lookup
     * run only when the downloader already records this video.
     */
    @Override
    public boolean isDownloaded(Context context) {
        return MusicDownloader.getInstance().isDownloaded(this) && com.liulishuo.filedownloader.util.FileDownloadUtils.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && new File(getDownloadPath(context)).exists();
    }

    /**
     * Returns the video id, not a file path, as this entity's path.
     */
    @Override
    public String getPath() {
        return videoId;
    }

    public void setDuration(long durationString) {
        this.duration = durationString;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}

package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;

/**
 * One song sent to a cloud playlist, with the same keys as CloudMusic. The local row it came from
 * stays local (transient).
 */
public class UploadCloudMusic {

    @SerializedName("album")
    private String album;
    @SerializedName("music_source")
    private int musicSource;
    /**
     * Boxed, so a song can go without an id.
     */
    @SerializedName("music_id")
    private Long musicId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("music_url")
    private String musicUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private long duration;
    @SerializedName("artist")
    private String artist;
    @SerializedName("cover")
    private String cover;

    /**
     * Transient: not sent. It keeps the local row with the request so it can be found from it
     * later.
     */
    private transient PlayMusicTable playMusicTable;

    /**
     * Six String parameters share this list; swapping two still compiles but sends the wrong
     * values.
     */
    public UploadCloudMusic(String album, int musicSource, Long musicId, String avatar, String musicUrl,
                            String title, long duration, String artist, String cover) {
        this.album = album;
        this.musicSource = musicSource;
        this.musicId = musicId;
        this.avatar = avatar;
        this.musicUrl = musicUrl;
        this.title = title;
        this.duration = duration;
        this.artist = artist;
        this.cover = cover;
    }

    public void setPlayMusicTable(PlayMusicTable playMusicTable) {
        this.playMusicTable = playMusicTable;
    }

    public PlayMusicTable getPlayMusicTable() {
        return playMusicTable;
    }
}

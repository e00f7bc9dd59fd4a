/*
 * Holds one track record decoded from a cloud JSON payload, with each field bound to its
 * snake_case key by Gson's @SerializedName. It is Serializable, so it can be passed or stored as a
 * whole. Values are only read back through getters, and nothing in the class changes them after
 * decoding.
 */
package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudMusic implements Serializable {

    @SerializedName("cover")
    private String cover;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("sort")
    private int sort;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("music_url")
    private String musicUrl;
    @SerializedName("music_id")
    private int musicId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("album")
    private String album;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private long duration;
    @SerializedName("music_source")
    private int musicSource;
    @SerializedName("artist")
    private String artist;
    /**
     * mc_id is the same key that CloudPlayList and CloudPlayListRef read their playlist id from,
     * which ties a track record to a playlist record.
     */
    @SerializedName("mc_id")
    private long mcId;
    @SerializedName("mp_id")
    private long mpId;
    @SerializedName("status")
    private int status;


    public int getSort() {
        return sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public String getArtist() {
        return artist;
    }

    public String getCover() {
        return cover;
    }

    public long getMcId() {
        return mcId;
    }

    public long getMpId() {
        return mpId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Gson-decoded record of a user playlist kept in the cloud, which toPlayList turns into the local
 * PlayList entity. In that conversion the numeric cat_type is translated to a
 * PlayList.PlayListType, and mc_id is passed on as the playlist id.
 */
package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

import java.io.Serializable;

public class CloudPlayList implements Serializable {

    @SerializedName("sort")
    private long sort;
    @SerializedName("openid")
    private String openid;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("name")
    private String name;
    @SerializedName("platform")
    private int platform;
    @SerializedName("cover")
    private String cover;
    /**
     * The field is named playlistId but bound to the mc_id key, the same key CloudMusic and
     * CloudPlayListRef use.
     */
    @SerializedName("mc_id")
    private long playlistId;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("status")
    private int status;
    @SerializedName("cat_type")
    private int playlistType;

    public String getName() {
        return name;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public int getPlaylistTypeCode() {
        return playlistType;
    }

    public PlayList.PlayListType getPlayListType() {
        PlayList.PlayListType type;
        // Codes 0 and 2, and any unknown code, map to CUSTOM; 1 maps to FAVORITE and 3 to YOUTUBE.
        // For example, a code of 5 yields CUSTOM rather than failing.
        switch (playlistType) {
            case 3:
                type = PlayList.PlayListType.YOUTUBE;
                break;
            case 0:
                type = PlayList.PlayListType.CUSTOM;
                break;
            case 1:
                type = PlayList.PlayListType.FAVORITE;
                break;
            case 2:
                type = PlayList.PlayListType.CUSTOM;
                break;
            default:
                type = PlayList.PlayListType.CUSTOM;
                break;
        }
        return type;
    }

    public PlayList toPlayList() {
        // The first constructor argument is null. The rest come from the decoded fields in this
        // order: name, createTime, cover, mapped type, sort, playlistId.
        return new PlayList(null, name, createTime, cover, getPlayListType(), sort, playlistId);
    }

    @Override
    public String toString() {
        return "CloudPlayList{" +
                "sort=" + sort +
                ", openid='" + openid + '\'' +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", platform=" + platform +
                ", cover='" + cover + '\'' +
                ", playlistId=" + playlistId +
                ", createTime=" + createTime +
                ", status=" + status +
                ", playlistType=" + playlistType +
                '}';
    }
}

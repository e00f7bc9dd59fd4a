package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

/**
 * A local playlist sent to the sync server to be created there. client_mc_id is the local id, so
 * the answer's cloud ids can be matched back; the playlist itself stays local (transient).
 */
public class CloudPlayListRequest {

    @SerializedName("sort")
    private long sort;
    /**
     * Sent under the key cat_type, not the Java field name.
     */
    @SerializedName("cat_type")
    private int playlistType;
    @SerializedName("cover")
    private String cover;
    @SerializedName("name")
    private String name;
    /**
     * Boxed, so it can be null.
     */
    @SerializedName("client_mc_id")
    private Long clientMcId;

    /**
     * Transient: Gson leaves it out of the JSON, so only the fields above reach the server.
     */
    private transient PlayList playList;

    public CloudPlayListRequest(long sort, int playlistType, String cover, String name, Long clientMcId) {
        this.sort = sort;
        this.playlistType = playlistType;
        this.cover = cover;
        this.name = name;
        this.clientMcId = clientMcId;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }
}

package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The new order of a cloud playlist's songs: cloud music id to position.
 */
public class CloudSortRequest {

    @SerializedName("mc_id")
    private long mcId;
    /**
     * JSON object keys are strings, so music ids go as text: {"123": 2} gives music 123 the sort
     * value 2.
     */
    @SerializedName("sort")
    private HashMap<String, Long> sort;

    public void setMcId(long mcId) {
        this.mcId = mcId;
    }

    public void setSort(HashMap<String, Long> sort) {
        this.sort = sort;
    }
}

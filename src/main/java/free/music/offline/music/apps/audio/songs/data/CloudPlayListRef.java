/*
 * Decodes just the mc_id key of a cloud playlist from JSON, ignoring every other key in the
 * object.
 */
package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudPlayListRef implements Serializable {

    @SerializedName("mc_id")
    private long playListId;

    public long getPlayListId() {
        return playListId;
    }
}

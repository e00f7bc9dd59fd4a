package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of SoundCloud's playlist search.
 */
public class SoundCloudResponse {

    /**
     * Null when the answer has no collection key; check before iterating.
     */
    @SerializedName("collection")
    public List<SoundCloudPlayList> collection;
}

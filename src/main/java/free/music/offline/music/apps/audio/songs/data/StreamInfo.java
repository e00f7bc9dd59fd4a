package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

/**
 * The sync server's answer to a file upload: where the file now is.
 */
public class StreamInfo {

    /**
     * Null when the answer has no url key.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}

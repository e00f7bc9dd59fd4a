package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Songs to add to one cloud playlist.
 */
public class UploadCloudMusicList {

    @SerializedName("mc_id")
    private long mcId;
    /**
     * Sent under the key musics; each element's local row is transient and stays out of the JSON.
     */
    @SerializedName("musics")
    private List<UploadCloudMusic> uploadCloudMusics;

    public void setMcId(long mcId) {
        this.mcId = mcId;
    }

    public void setUploadCloudMusics(List<UploadCloudMusic> uploadCloudMusics) {
        this.uploadCloudMusics = uploadCloudMusics;
    }

    public List<UploadCloudMusic> getUploadCloudMusics() {
        return uploadCloudMusics;
    }
}

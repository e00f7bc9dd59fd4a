/*
 * Extends the BaseResponse envelope with a second Serializable payload read from the key
 * down_data, next to the inherited code, message and data.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadResponse<H extends Serializable, T extends Serializable> extends BaseResponse<T> {

    @SerializedName(value = "down_data")
    private H downData;

    public H getDownData() {
        return downData;
    }
}

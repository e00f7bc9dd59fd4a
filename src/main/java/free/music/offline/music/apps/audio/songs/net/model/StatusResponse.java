/*
 * Holds one integer read through Gson from key result; it stays 0 when the key is missing.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse implements Serializable {

    @SerializedName(value = "result")
    private int result;

    public int getResult() {
        return result;
    }
}

/*
 * Holds the hot-word switch read through Gson: an enable flag that is false when the key is
 * absent, and the URL from key hot_word_url.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWordConfig implements Serializable {
    @SerializedName(value = "enable")
    private boolean enable;

    @SerializedName(value = "hot_word_url")
    private String url;

    public boolean isEnable() {
        return enable;
    }

    public String getUrl() {
        return url;
    }

}

/*
 * Holds remote app settings read from JSON by Gson: a list of API strings, a path, a content
 * string and two integer version numbers, each field bound to its snake_case key by
 * @SerializedName. Keys missing from the JSON leave the list and strings null and both version
 * numbers at 0.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {


    @SerializedName(value = "youtube_data_api")
    private List<String> youtubeDataApis;

    @SerializedName(value = "path")
    private String path;

    @SerializedName(value = "force_version")
    private int forceVersion;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "latest_version")
    private int latestVersion;

    public List<String> getYoutubeDataApis() {
        return youtubeDataApis;
    }

    public String getPath() {
        return path;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

}

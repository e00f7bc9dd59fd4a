/*
 * Holds the hot-word list read through Gson from the hotwords key, and is null if that key is
 * missing. Each HotWord carries an id, keyword, cover image URL and title, but only the cover URL
 * and the title have getters.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HotWordsResponse implements Serializable {
    @SerializedName(value = "hotwords")
    private ArrayList<HotWord> hotwords;

    /**
     * Declared static, so a HotWord exists on its own without an enclosing HotWordsResponse.
     */
    public static class HotWord implements Serializable {
        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "keyword")
        private String keyword;

        @SerializedName(value = "cover_image_url")
        private String cover_image_url;

        public String getCoverImageUrl() {
            return cover_image_url;
        }

        @SerializedName(value = "title")
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public ArrayList<HotWord> getHotwords() {
        return hotwords;
    }
}

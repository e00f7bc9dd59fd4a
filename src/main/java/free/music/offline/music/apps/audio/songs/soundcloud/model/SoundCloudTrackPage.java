package free.music.offline.music.apps.audio.songs.soundcloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of tracks; next_href is set while more pages follow.
 */
public class SoundCloudTrackPage {

    @SerializedName("collection")
    public List<Track> collection;

    @SerializedName("next_href")
    public String nextHref;

    /**
     * An empty next_href counts as the last page, the same as a missing one.
     */
    public boolean hasNextPage() {
        return nextHref != null && !nextHref.isEmpty();
    }
}

/*
 * Holds version-gating settings read from remote JSON through Gson: an organic flag, an order
 * list, a media source list and three integer version arrays, each bound to its key by
 * @SerializedName. Only the media source list and the organic and non-organic version arrays have
 * getters, and these return the arrays themselves, so a change made by one caller is seen by every
 * other holder. Keys absent from the JSON leave the arrays null.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionConfig implements Serializable {
    @SerializedName(value = "organic_enable")
    private boolean organicEnable;

    @SerializedName(value = "sheild_order")
    private String[] sheildOrder;

    @SerializedName(value = "media_source")
    private String[] mediaSourceList;

    @SerializedName(value = "available_versions")
    private int[] availableVersions;

    @SerializedName(value = "organic_versions")
    private int[] organicVersions;

    @SerializedName(value = "non_organic_versions")
    private int[] nonOrganicVersions;


    public String[] getMediaSourceList() {
        return mediaSourceList;
    }

    public int[] getOrganicVersions() {
        return organicVersions;
    }

    public int[] getNonOrganicVersions() {
        return nonOrganicVersions;
    }
}

/*
 * Holds a playlist entry with a title, a service id and a list of video ids, read from the title,
 * id and playlist_id keys. getVideoIdsText renders the ids as one comma-separated string capped at
 * 50. getPlayingListId derives a cached id by prefixing the service id with a fixed type name.
 * playingListId is transient, so Gson skips it, and it is not written to the Parcel either.
 */
package free.music.offline.music.apps.audio.songs.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

import java.util.ArrayList;

public class PlayListData implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("id")
    private String serviceId;
    @SerializedName("playlist_id")
    private ArrayList<String> videoId;

    private transient String playingListId;

    public PlayListData() {
    }

    /**
     * Leaves serviceId null, so getPlayingListId then yields the type name followed by the text
     * "null".
     */
    public PlayListData(String title, ArrayList<String> videoId) {
        this.title = title;
        this.videoId = videoId;
    }

    protected PlayListData(Parcel in) {
        title = in.readString();
        serviceId = in.readString();
        videoId = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(serviceId);
        dest.writeStringList(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<PlayListData> CREATOR = new Creator<PlayListData>() {
        @Override
        public PlayListData createFromParcel(Parcel in) {
            return new PlayListData(in);
        }

        @Override
        public PlayListData[] newArray(int size) {
            return new PlayListData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Keeps at most 50 ids and returns them comma separated, without brackets
    public String getVideoIdsText() {
        String tempList = "";
        if (videoId != null && videoId.size() > 0) {
            try {
                // Shrinks the stored list itself by removing from the end, so the dropped ids are
                // gone for later callers too. For example, 53 ids give temp 3, and the last three
                // are removed.
                if (videoId.size() > 50) {
                    int temp = videoId.size() - 50;
                    for (int i = 0; i < temp; i++) {
                        videoId.remove(videoId.size() - 1);
                    }
                }
            } catch (Exception e) {
            }

            // ArrayList.toString gives "[a, b, c]", so stripping the brackets leaves "a, b, c",
            // with a space after each comma.
            tempList = videoId.toString();
            try {
                if (tempList.startsWith("[") && tempList.endsWith("]")) {
                    tempList = tempList.substring(1, tempList.length() - 1);
                }
            } catch (Exception e) {

            }
        }
        // A null or empty list returns the empty string.
        return tempList;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPlayingListId() {
        // Computed once and cached; serviceId has no setter here, so the cached value stays
        // consistent.
        if (playingListId == null) {
            playingListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + serviceId;
        }
        return playingListId;
    }
}

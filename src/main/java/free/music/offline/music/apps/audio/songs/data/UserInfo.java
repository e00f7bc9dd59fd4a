package free.music.offline.music.apps.audio.songs.data;

import com.google.gson.annotations.SerializedName;

/**
 * The app server's answer to a sign-in check.
 */
public class UserInfo {

    @SerializedName("user_id")
    private long userId;

    public long getUserId() {
        return userId;
    }
}

/*
 * Carries one custom video entry (title, class id and music id) between Gson parsing and Android
 * components. Parcelable writes and reads the three fields in a fixed order. Only the music id is
 * exposed to callers.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomVideoData implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("class_id")
    private long classId;
    @SerializedName("music_id")
    private String musicId;

    public String getMusicId() {
        return musicId;
    }


    public CustomVideoData() {
    }


    /**
     * Reads must follow the exact order of writeToParcel (string, long, string); reordering either
     * side would shift values into the wrong fields.
     */
    protected CustomVideoData(Parcel in) {
        this.title = in.readString();
        this.classId = in.readLong();
        this.musicId = in.readString();
    }

    /**
     * Android uses this creator to rebuild single objects and arrays when unparcelling, and it
     * expects the field to be named CREATOR.
     */
    public static final Parcelable.Creator<CustomVideoData> CREATOR = new Parcelable.Creator<CustomVideoData>() {
        @Override
        public CustomVideoData createFromParcel(Parcel source) {
            return new CustomVideoData(source);
        }

        @Override
        public CustomVideoData[] newArray(int size) {
            return new CustomVideoData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.classId);
        dest.writeString(this.musicId);
    }

}

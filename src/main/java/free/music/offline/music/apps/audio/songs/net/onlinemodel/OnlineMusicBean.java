/*
 * Models a payload made of an integer code and a list of titled sections. Each section holds
 * second-level entries, and each entry holds playlists. Gson fills the fields by their names or
 * their @SerializedName keys. Parcelable lets the whole tree be passed between Android components
 * through a Parcel. In every class, the Parcel constructor must read the fields in exactly the
 * order its writeToParcel writes them, or the values land in the wrong fields.
 */
package free.music.offline.music.apps.audio.songs.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineMusicBean implements Parcelable {

    private int code;

    private List<OnlineTypeData> datas;

    public int getCode() {
        return this.code;
    }

    public List<OnlineTypeData> getDatas() {
        return datas;
    }

    /**
     * Reads code, then datas, in writeToParcel's order. datas comes back as an ArrayList, or as
     * null if a null list was written.
     */
    protected OnlineMusicBean(Parcel in) {
        code = in.readInt();
        datas = in.createTypedArrayList(OnlineTypeData.CREATOR);
    }

    public static final Creator<OnlineMusicBean> CREATOR = new Creator<OnlineMusicBean>() {
        @Override
        public OnlineMusicBean createFromParcel(Parcel in) {
            return new OnlineMusicBean(in);
        }

        @Override
        public OnlineMusicBean[] newArray(int size) {
            return new OnlineMusicBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * One section: a title, two integers read from the line_num and style keys, and its list of
     * second-level entries.
     */
    public static class OnlineTypeData implements Parcelable {
        @SerializedName("title")
        private String title;
        @SerializedName("line_num")
        private int lineNum;
        @SerializedName("style")
        private int style;
        @SerializedName("contents")
        private List<OnlineSecondType> contents;

        /**
         * Gives Gson a no-argument constructor to call before it sets the fields.
         */
        public OnlineTypeData() {
        }

        /**
         * Reads title, lineNum, style, then contents, matching writeToParcel; the two must change together.
         */
        public OnlineTypeData(Parcel in) {
            title = in.readString();
            lineNum = in.readInt();
            style = in.readInt();
            // Entries are rebuilt through OnlineSecondType.CREATOR, so every entry comes back as a
            // plain OnlineSecondType whatever subclass was written, and any subclass-only field is
            // lost.
            contents = in.createTypedArrayList(OnlineSecondType.CREATOR);
        }

        public int getStyle() {
            return style;
        }

        public int getLineNum() {
            return lineNum;
        }

        public String getTitle() {
            return this.title;
        }

        public List<OnlineSecondType> getContents() {
            return this.contents;
        }

        public static final Creator<OnlineTypeData> CREATOR = new Creator<OnlineTypeData>() {
            @Override
            public OnlineTypeData createFromParcel(Parcel in) {
                return new OnlineTypeData(in);
            }

            @Override
            public OnlineTypeData[] newArray(int size) {
                return new OnlineTypeData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(lineNum);
            dest.writeInt(style);
            dest.writeTypedList(contents);
        }
    }
}

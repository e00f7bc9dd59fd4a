/*
 * Represents a second-level entry with a title, an image string and a list of playlists, filled by
 * Gson from the title, img and plist keys. It moves through a Parcel in the order title, img,
 * playlists, and the Parcel constructor must follow that same order. setImg lets callers replace
 * the image after parsing.
 */
package free.music.offline.music.apps.audio.songs.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public  class OnlineSecondType implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;



    @SerializedName("plist")
    private ArrayList<PlayListData> playListData;


    public OnlineSecondType() {
    }

    public OnlineSecondType(Parcel in) {
        title = in.readString();
        img = in.readString();
        // Playlists are rebuilt through PlayListData.CREATOR, so subclass entries come back as
        // base PlayListData.
        playListData = in.createTypedArrayList(PlayListData.CREATOR);
    }

    public String getTitle() {
        return this.title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }


    public ArrayList<PlayListData> getPlayListData() {
        return playListData;
    }

    public static final Creator<OnlineSecondType> CREATOR = new Creator<OnlineSecondType>() {
        @Override
        public OnlineSecondType createFromParcel(Parcel in) {
            return new OnlineSecondType(in);
        }

        @Override
        public OnlineSecondType[] newArray(int size) {
            return new OnlineSecondType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeTypedList(playListData);
    }
}

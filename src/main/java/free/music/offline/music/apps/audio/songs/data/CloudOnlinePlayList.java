/*
 * Represents a cloud playlist entry that points at an online source through its url, and adapts
 * Gson-decoded fields to the IOnlinePlayList contract used by playlist lists. The url doubles as
 * identity: equals compares online addresses, and getPlayingListId prefixes the url with the type
 * name. The object travels either by Java serialization or as a Parcel, using one fixed field
 * order shared by writeToParcel and the Parcel constructor. The selection flag is written by
 * neither, so it is lost on any round trip.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

import java.io.Serializable;

public class CloudOnlinePlayList implements IOnlinePlayList, Serializable {

    /**
     * These are numeric codes for catType, but getPlayListType does not consult them; it indexes
     * the enum directly by catType.
     */
    public static final int LOCAL = 0;
    public static final int YOUTUBE = 1;
    public static final int SOUND_CLOUD = 2;
    public static final int YOUTUBE_IMPORT = 3;

    @SerializedName("sort")
    private long sort;
    @SerializedName("name")
    private String name;
    @SerializedName("cat_type")
    private int catType;
    @SerializedName("cover")
    private String cover;
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("mo_id")
    private long moId;
    @SerializedName("client_mo_id")
    private long clientMoId;

    /**
     * Transient fields are skipped by Java serialization and by Gson's defaults, and this one is
     * not parcelled either, so it comes back false after any round trip.
     */
    private transient boolean selected;

    /**
     * moId is not set here and stays 0 until it is decoded or unparcelled.
     */
    public CloudOnlinePlayList(String name, String cover, int catType, long sort, String url, long clientMoId) {
        this.name = name;
        this.cover = cover;
        this.catType = catType;
        this.sort = sort;
        this.url = url;
        this.clientMoId = clientMoId;
    }

    @Override
    public String getOnlineAddress() {
        return url;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        OnlinePlayList.OnlinePlayListType type;
        try {
            // catType indexes the enum by declaration order, so a code of 1 picks the second
            // constant. A negative or too-large code throws ArrayIndexOutOfBoundsException, which
            // is caught below.
            type = OnlinePlayList.OnlinePlayListType.values()[catType];
        } catch (Exception e) {
            // unknown type codes fall back to LOCAL
            type = OnlinePlayList.OnlinePlayListType.LOCAL;
        }
        return type;
    }

    @Override
    public String getDisPlayName() {
        return name;
    }

    @Override
    public Object getDisPlayCover() {
        return cover;
    }

    @Override
    public int getMusicCount() {
        // This always returns -1, and setMusicCount stores nothing, so callers cannot change the
        // value.
        return -1;
    }

    @Override
    public int getLikesCount() {
        return -1;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public void setMusicCount(int count) {

    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.sort = playListOrder;
    }

    public long getSort() {
        return sort;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Any IOnlinePlayList with the same address counts as equal, including a
        // SoundCloudPlayList or a YouTubePlayList. TextUtils.equals also treats two null urls as
        // equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public String getPlayingListId() {
        // For example, type YOUTUBE with url "abc" gives "YOUTUBEabc", and a null url gives
        // "YOUTUBEnull". The id is rebuilt on every call rather than cached.
        return getPlayListType().name() + getOnlineAddress();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other corrupts every field after the change.
     */
    protected CloudOnlinePlayList(Parcel in) {
        name = in.readString();
        cover = in.readString();
        catType = in.readInt();
        sort = in.readLong();
        url = in.readString();
        moId = in.readLong();
        clientMoId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(catType);
        dest.writeLong(sort);
        dest.writeString(url);
        dest.writeLong(moId);
        dest.writeLong(clientMoId);
    }

    public static final Creator<CloudOnlinePlayList> CREATOR = new Creator<CloudOnlinePlayList>() {
        @Override
        public CloudOnlinePlayList createFromParcel(Parcel in) {
            return new CloudOnlinePlayList(in);
        }

        @Override
        public CloudOnlinePlayList[] newArray(int size) {
            return new CloudOnlinePlayList[size];
        }
    };

    @Override
    public int getItemType() {
        // Item type 2 is shared with the SoundCloud and YouTube playlists, so a multi-type adapter
        // gives all three the same item view type.
        return 2;
    }

    public long getMoId() {
        return moId;
    }
}

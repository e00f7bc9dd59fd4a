package free.music.offline.music.apps.audio.songs.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Entity mapped to table "ONLINE_PLAY_LIST": a saved SoundCloud or YouTube list, or one imported
 * from the user's YouTube account. The transient fields are neither parcelled nor stored.
 */
public class OnlinePlayList implements IOnlinePlayList {

    /**
     * Creator used when an OnlinePlayList is read back from a Parcel; it delegates to the parcel
     * constructor.
     */
    public static final Parcelable.Creator<OnlinePlayList> CREATOR = new Parcelable.Creator<OnlinePlayList>() {
        @Override
        public OnlinePlayList createFromParcel(Parcel in) {
            return new OnlinePlayList(in);
        }

        @Override
        public OnlinePlayList[] newArray(int size) {
            return new OnlinePlayList[size];
        }
    };

    private Long onlinePlayListId;
    private String playListName;
    private long createTime;
    private long updateTime;
    private String coverPath;

    /**
     * Stored through OnlinePlayListTypeConverter as the constant's ordinal.
     */
    private OnlinePlayListType onlinePlayListType;
    private long onlinePlayListOrder;
    private long cloudOnlinePlayListId;
    private String onlineAddress;
    private int musicCount;
    /**
     * Marks of the YouTube import dialog: isAll is its "all" row, checked a ticked row.
     */
    public transient boolean isAll;
    public transient boolean checked;
    private transient boolean isSelected;
    /**
     * Cache for getPlayingListId; it is transient, so an unparcelled copy builds it again.
     */
    private transient String playingListId;

    public OnlinePlayList() {
    }

    public OnlinePlayList(Long onlinePlayListId, String playListName, long createTime, long updateTime, String coverPath, OnlinePlayListType onlinePlayListType, long onlinePlayListOrder, long cloudOnlinePlayListId, String onlineAddress, int musicCount) {
        this.onlinePlayListId = onlinePlayListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.onlinePlayListType = onlinePlayListType;
        this.onlinePlayListOrder = onlinePlayListOrder;
        this.cloudOnlinePlayListId = cloudOnlinePlayListId;
        this.onlineAddress = onlineAddress;
        this.musicCount = musicCount;
    }

    public Long getOnlinePlayListId() {
        return onlinePlayListId;
    }

    public void setOnlinePlayListId(Long onlinePlayListId) {
        this.onlinePlayListId = onlinePlayListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public OnlinePlayListType getOnlinePlayListType() {
        return onlinePlayListType;
    }

    public void setOnlinePlayListType(OnlinePlayListType onlinePlayListType) {
        this.onlinePlayListType = onlinePlayListType;
    }

    public long getOnlinePlayListOrder() {
        return onlinePlayListOrder;
    }

    public void setOnlinePlayListOrder(long onlinePlayListOrder) {
        this.onlinePlayListOrder = onlinePlayListOrder;
    }

    public long getCloudOnlinePlayListId() {
        return cloudOnlinePlayListId;
    }

    public void setCloudOnlinePlayListId(long cloudOnlinePlayListId) {
        this.cloudOnlinePlayListId = cloudOnlinePlayListId;
    }

    @Override
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one side must be
     * mirrored in the other.
     */
    protected OnlinePlayList(Parcel in) {
        // A leading 0 byte marks a null id, and no long follows it in that case.
        if (in.readByte() == 0) {
            onlinePlayListId = null;
        } else {
            onlinePlayListId = in.readLong();
        }
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        // -1 stands for a null type. Any other value is an ordinal, so reordering the enum changes
        // what existing parcels decode to.
        int type = in.readInt();
        onlinePlayListType = type < 0 ? null : OnlinePlayListType.values()[type];
        onlinePlayListOrder = in.readLong();
        cloudOnlinePlayListId = in.readLong();
        onlineAddress = in.readString();
        musicCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes before the id so that null survives the round trip; 1 means a long
        // follows.
        if (onlinePlayListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(onlinePlayListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        // Writes -1 for a null type, which reads back as null. The database converter instead
        // stores null as LOCAL.
        dest.writeInt(onlinePlayListType == null ? -1 : onlinePlayListType.ordinal());
        dest.writeLong(onlinePlayListOrder);
        dest.writeLong(cloudOnlinePlayListId);
        dest.writeString(onlineAddress);
        dest.writeInt(musicCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDisPlayName() {
        return playListName;
    }

    @Override
    public Object getDisPlayCover() {
        return coverPath;
    }

    @Override
    public OnlinePlayListType getPlayListType() {
        return onlinePlayListType;
    }

    /**
     * The cloud's cat_type code, which is the type's ordinal (see CloudOnlinePlayList).
     */
    public int getCloudOnlinePlayListType() {
        // A missing type reports LOCAL's code, 0.
        return onlinePlayListType == null ? OnlinePlayListType.LOCAL.ordinal() : onlinePlayListType.ordinal();
    }

    public long getPlayListOrder() {
        return onlinePlayListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.onlinePlayListOrder = playListOrder;
    }

    @Override
    public int getLikesCount() {
        // Online lists carry no like count here, so this is always 0.
        return 0;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Type name plus address, the same form as CloudOnlinePlayList's, e.g. "SOUND_CLOUD123".
     */
    @Override
    public String getPlayingListId() {
        // Built on first call and then kept, so a later change to the type or address does not
        // change the id already returned.
        if (playingListId == null) {
            playingListId = getPlayListType().name() + getOnlineAddress();
        }
        return playingListId;
    }

    @Override
    public int getItemType() {
        // All online playlist classes report item type 2.
        return 2;
    }

    /**
     * Online lists are the same list when their addresses are equal, whatever their class.
     */
    @Override
    public boolean equals(Object obj) {
        // Any IOnlinePlayList with an equal address matches, including one of another class. Two
        // null addresses also count as equal.
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        // Objects that are not online lists fall back to identity.
        return super.equals(obj);
    }

    /**
     * The order is fixed by the cloud's cat_type codes 0 to 3.
     */
    public enum OnlinePlayListType {
        LOCAL,
        YOUTUBE,
        SOUND_CLOUD,
        YOUTUBE_IMPORT
    }

    /**
     * Stores OnlinePlayListType by ordinal; an unknown number reads back as LOCAL.
     */
    public static class OnlinePlayListTypeConverter implements PropertyConverter<OnlinePlayListType, Integer> {
        @Override
        public OnlinePlayListType convertToEntityProperty(Integer databaseValue) {
            // Null, negative, or past the last constant all read as LOCAL. With four constants,
            // for example, 4 reads as LOCAL.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= OnlinePlayListType.values().length) {
                return OnlinePlayListType.LOCAL;
            }
            return OnlinePlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(OnlinePlayListType entityProperty) {
            // A null type is stored as 0, so after a save and a load it comes back as LOCAL, not
            // null.
            return entityProperty == null ? OnlinePlayListType.LOCAL.ordinal() : entityProperty.ordinal();
        }
    }

}

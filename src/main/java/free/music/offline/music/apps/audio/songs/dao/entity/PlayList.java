/*
 * Represents a locally stored play list as a greenDAO entity that is also Parcelable and exposes
 * display data through IPlayList. Its PlayListType decides the display name, icons, cover, sort
 * weight, cloud type code, editability and list item type; CUSTOM and YOUTUBE lists show their own
 * name and cover path. The PlayMusicTable rows and Music records are loaded lazily from the
 * DaoSession attached through __setDaoSession. That attachment must happen before those getters,
 * delete, refresh or update are used. PlayListTypeConverter stores the type as its enum ordinal,
 * while the nested enum writes its own value field into parcels.
 */
package free.music.offline.music.apps.audio.songs.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.util.StringUtils;
import free.music.offline.music.apps.audio.songs.search.interactor.LocalMusicProvider;
import free.music.offline.music.apps.audio.songs.search.interactor.LocalPlayListSource;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

public class PlayList implements IPlayList, LocalMusicProvider {


    private static int TYPE_SIZE = PlayListType.values().length;
    /**
     * Rebuilds instances through the Parcel constructor, whose read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<PlayList> CREATOR = new Parcelable.Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };
    /**
     * Session state, selection and the cached playing id are not written by writeToParcel. An
     * unparcelled copy therefore starts detached and unselected, and recomputes the id.
     */
    private transient DaoSession daoSession;
    private transient boolean isSelected;
    private transient String playingListId;
    private transient PlayListDao myDao;


    /**
     * FAVORITE, RECENT_ADD, RECENT_PLAY and DOWNLOAD show a localized string resource and ignore
     * the stored name. CUSTOM and YOUTUBE fall through to getPlayListName.
     */
    public String getDisPlayName(Context context) {
        switch (playListType) {
            case FAVORITE:
                return context.getResources().getString(R.string.play_list_favorite);
            case RECENT_ADD:
                return context.getResources().getString(R.string.play_list_recent_add);
            case RECENT_PLAY:
                return context.getResources().getString(R.string.play_list_recent_play);
            case DOWNLOAD:
                return context.getResources().getString(R.string.common_download);
        }
        return getPlayListName();
    }

    @Override
    public String getDisPlayName() {
        // Uses the application instance as the context, so it can be called without an Activity.
        return getDisPlayName(FreeMusicPlusApplication.getInstance());
    }


    /**
     * A null type, or any type without its own image (CUSTOM and YOUTUBE), gets the generic
     * default cover.
     */
    public static int getDefaultPic(PlayListType type) {
        int defIcon = R.mipmap.ic_default_cover;
        if (type != null) {
            switch (type) {
                case FAVORITE:
                    defIcon = R.drawable.img_default_favorite;
                    break;
                case RECENT_ADD:
                    defIcon = R.drawable.img_default_recent_add;
                    break;
                case RECENT_PLAY:
                    defIcon = R.drawable.img_default_recent_play;
                    break;
                case DOWNLOAD:
                    defIcon = R.drawable.img_default_download;
                    break;
                default:
                    break;
            }
        }
        return defIcon;
    }

    public int getDefaultIcon() {
        // FAVORITE, RECENT_ADD and RECENT_PLAY have their own icons; every other type, DOWNLOAD
        // included, falls back to the download icon.
        switch (playListType) {
            case FAVORITE:
                return R.drawable.icon_play_favorites;
            case RECENT_ADD:
                return R.drawable.icon_play_recent_add;
            case RECENT_PLAY:
                return R.drawable.icon_play_recent_play;
        }
        return R.drawable.icon_playlist_download;
    }

    public int getDefaultPic() {
        return getDefaultPic(playListType);
    }

    public int getComparatorNum() {
        // The weights are DOWNLOAD 0, RECENT_PLAY 1, RECENT_ADD 2, FAVORITE 4, and 5 for both
        // CUSTOM and YOUTUBE, so those two tie.
        return playListType.sort;
    }

    /**
     * FAVORITE is not counted here, unlike the other three built-in types. A null type returns
     * false.
     */
    public boolean isSystemPlayList() {
        if (playListType != null) {
            switch (playListType) {
                case RECENT_ADD:
                case RECENT_PLAY:
                case DOWNLOAD:
                    return true;
            }
        }
        return false;
    }

    @Override
    public int getItemType(){
        // The same three types as isSystemPlayList map to item type 0; FAVORITE, CUSTOM and
        // YOUTUBE map to 1.
        switch (playListType) {
            case RECENT_ADD:
            case RECENT_PLAY:
            case DOWNLOAD:
                return 0;
        }
        return 1;
    }
    public PlayListSource<Music> getMusicLoader(Context context) {
        return new LocalPlayListSource(FreeMusicPlusApplication.getInstance(), this);
    }

    private Long playListId;
    private String playListName;
    private long createTime;
    private String picPath;
    private PlayListType playListType;
    private long playListOrder;
    private long cloudPlayListId;
    /**
     * Cached to-many result. Null means it has not been loaded yet or was reset, and
     * getPlayMusicTables treats null as the signal to query.
     */
    private List<PlayMusicTable> playMusicTables;

    protected PlayList(Parcel in) {
        // A presence byte precedes the id so that a null id can be told apart from a stored value;
        // 0 means null.
        if (in.readByte() == 0) {
            playListId = null;
        } else {
            playListId = in.readLong();
        }
        playListName = in.readString();
        createTime = in.readLong();
        picPath = in.readString();
        // readParcelable resolves the type through PlayListType.CREATOR.
        playListType = in.readParcelable(PlayListType.class.getClassLoader());
        playListOrder = in.readLong();
        cloudPlayListId = in.readLong();
        // The cached join rows travel with the parcel; a null list on the writing side comes back
        // as null.
        playMusicTables = in.createTypedArrayList(PlayMusicTable.CREATOR);
    }

    /**
     * Takes every persisted column; relations and transient fields start unset.
     */
    public PlayList(Long playListId, String playListName, long createTime,
                    String picPath, PlayListType playListType, long playListOrder,
                    long cloudPlayListId) {
        this.playListId = playListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.picPath = picPath;
        this.playListType = playListType;
        this.playListOrder = playListOrder;
        this.cloudPlayListId = cloudPlayListId;
    }

    public PlayList() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (playListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(playListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeString(picPath);
        dest.writeParcelable(playListType, flags);
        dest.writeLong(playListOrder);
        dest.writeLong(cloudPlayListId);
        dest.writeTypedList(playMusicTables);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }


    public PlayListType getPlayListType() {
        return playListType;
    }

    /**
     * Returns either a drawable resource id (Integer) or the custom picture path (String). For
     * example, a CUSTOM list with an empty picPath yields the generic default cover id.
     */
    @Override
    public Object getDisPlayCover() {
        switch (playListType) {
            case FAVORITE:
            case RECENT_ADD:
            case RECENT_PLAY:
            case DOWNLOAD:
                return getDefaultPic();
            default:
                return TextUtils.isEmpty(getPicPath()) ? R.mipmap.ic_default_cover : getPicPath();
        }


    }

    @Override
    public int getMusicCount() {
        // Triggers the lazy load. If there is no session and no cached list, this throws
        // DaoException; otherwise the count is the number of loaded join rows.
        List<PlayMusicTable> tables = getPlayMusicTables();
        return tables == null ? 0 : tables.size();
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    public void setPlayListType(PlayListType playListType) {
        this.playListType = playListType;
    }

    /**
     * Maps the type to a cloud type code: FAVORITE 1, CUSTOM 2, YOUTUBE 3. A null type and every
     * other type also give 2.
     */
    public int getCloudPlayListType() {
        if (playListType != null) {
            switch (playListType) {
                case FAVORITE:
                    return 1;
                case CUSTOM:
                    return 2;
                case YOUTUBE:
                    return 3;
            }
        }
        return 2;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getPlayingListId() {
        // Computed once and cached. For example, a CUSTOM list with id 7 gives "CUSTOM7", a
        // YOUTUBE list with id 7 gives "LOCAL_YOUTUBE7", and a null id appends the text "null".
        // Later changes to the type or id do not alter the cached value.
        if (playingListId == null) {
            if (playListType == PlayListType.YOUTUBE) {
                playingListId = "LOCAL_" + playListType.name() + playListId;
            } else {
                playingListId = playListType.name() + playListId;
            }
        }
        return playingListId;
    }

    public boolean isEditable() {
        // Only CUSTOM and YOUTUBE lists can be edited; built-in lists and a null type cannot.
        return playListType == PlayListType.CUSTOM || playListType == PlayListType.YOUTUBE;
    }

    @Override
    public void setMusicCount(int musicCount) {

    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    public boolean contain(String keyWord) {
        return StringUtils.contains(playListName, keyWord);
    }

    @Override
    public boolean isLocalPlayList() {
        return true;
    }

    /**
     * Stores the type as its ordinal, not its value field; the two match for every current
     * constant.
     */
    public static class PlayListTypeConverter implements PropertyConverter<PlayListType, Integer> {

        @Override
        public PlayListType convertToEntityProperty(Integer databaseValue) {
            // A NULL column, or any integer outside 0 to 5 such as -1 or 9, becomes CUSTOM instead
            // of throwing.
            if (databaseValue == null) {
                return PlayListType.CUSTOM;
            } else {
                PlayListType[] types = PlayListType.values();
                return databaseValue < types.length && databaseValue >= 0 ? types[databaseValue] : PlayListType.CUSTOM;
            }
        }

        @Override
        public Integer convertToDatabaseValue(PlayListType entityProperty) {
            // A null type is saved as CUSTOM's ordinal, 3, so it reads back as CUSTOM rather than
            // null.
            return entityProperty == null ? PlayListType.CUSTOM.ordinal() : entityProperty.ordinal();
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PlayMusicTable> getPlayMusicTables() {
        // The query runs outside the lock. The second check inside synchronized keeps the first
        // result if two threads load at once, so the reference is set only once until a reset.
        if (playMusicTables == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlayMusicTableDao targetDao = daoSession.getPlayMusicTableDao();
            // Selects the join rows by this play list's id.
            List<PlayMusicTable> playMusicTablesNew = targetDao._queryPlayList_PlayMusicTables(playListId);
            synchronized (this) {
                if (playMusicTables == null) {
                    playMusicTables = playMusicTablesNew;
                }
            }
        }
        return playMusicTables;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPlayMusicTables() {
        // Only clears the cache; the next getPlayMusicTables call queries again.
        playMusicTables = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built by a constructor or from a
        // parcel throws here until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusics() {
        if (musics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // Same lazy pattern as getPlayMusicTables, filtered by playListId, with the musics
            // field as the cache.
            List<Music> musicsNew = targetDao._queryPlayList_Musics(playListId);
            synchronized (this) {
                if (musics == null) {
                    musics = musicsNew;
                }
            }
        }
        return musics;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMusics() {
        musics = null;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }


    public static final long LOCAL_PLAY_LIST_ID = -2 ;
    public static final long NONE_PLAY_LIST_ID = -1 ;
    private List<Music> musics;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session detaches the entity: myDao becomes null, so delete, refresh and
        // update throw.
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }

    public enum PlayListType implements Parcelable {
        FAVORITE(0, 4),
        RECENT_PLAY(1, 1),
        RECENT_ADD(2, 2),
        CUSTOM(3, 5),
        DOWNLOAD(4, 0),
        YOUTUBE(5, 5);

        /**
         * Indexes values() with the int read from the parcel, so the int written by writeToParcel
         * must equal the constant's ordinal. An out-of-range value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final Parcelable.Creator<PlayListType> CREATOR = new Parcelable.Creator<PlayListType>() {
            @Override
            public PlayListType createFromParcel(Parcel in) {
                return PlayListType.values()[in.readInt()];
            }

            @Override
            public PlayListType[] newArray(int size) {
                return new PlayListType[size];
            }
        };
        /**
         * Equals the ordinal for every constant, which keeps the parcel round trip consistent with
         * the ordinal-based converter.
         */
        private int value;
        // Ordering weight used when sorting play lists
        public transient int sort;

        PlayListType(int value, int sort) {
            this.value = value;
            this.sort = sort;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes value, not the ordinal, and CREATOR reads it back as an ordinal.
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}

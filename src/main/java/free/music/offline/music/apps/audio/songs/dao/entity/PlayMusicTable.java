package free.music.offline.music.apps.audio.songs.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

import java.util.Objects;

/**
 * Entity mapped to table "PLAY_MUSIC_TABLE": one song of one playlist, with its order and the time
 * it was added. Two rows are equal when they link the same song to the same playlist.
 */
public class PlayMusicTable implements Parcelable {

    public static final Parcelable.Creator<PlayMusicTable> CREATOR = new Parcelable.Creator<PlayMusicTable>() {
        @Override
        public PlayMusicTable createFromParcel(Parcel in) {
            return new PlayMusicTable(in);
        }

        @Override
        public PlayMusicTable[] newArray(int size) {
            return new PlayMusicTable[size];
        }
    };

    private Long playMusicId;
    private Long playListId;
    private long playMusicOrder;
    private long playMusicCreateTime;
    private Long musicId;
    private long cloudMusicId;
    private long cloudPlayListId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayMusicTableDao myDao;

    /**
     * Cached target of musicId, loaded lazily by getMusic or set by a deep load.
     */
    private Music music;

    /**
     * The musicId the cached music was loaded for. When it differs from musicId, getMusic loads
     * again.
     */
    private transient Long music__resolvedKey;

    public PlayMusicTable() {
    }

    public PlayMusicTable(Long playMusicId, Long playListId, long playMusicOrder, long playMusicCreateTime, Long musicId, long cloudMusicId, long cloudPlayListId) {
        this.playMusicId = playMusicId;
        this.playListId = playListId;
        this.playMusicOrder = playMusicOrder;
        this.playMusicCreateTime = playMusicCreateTime;
        this.musicId = musicId;
        this.cloudMusicId = cloudMusicId;
        this.cloudPlayListId = cloudPlayListId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity; delete, update, refresh and getMusic's load then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getPlayMusicTableDao() : null;
    }

    public Long getPlayMusicId() {
        return playMusicId;
    }

    public void setPlayMusicId(Long playMusicId) {
        this.playMusicId = playMusicId;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public long getPlayMusicOrder() {
        return playMusicOrder;
    }

    public void setPlayMusicOrder(long playMusicOrder) {
        this.playMusicOrder = playMusicOrder;
    }

    public long getPlayMusicCreateTime() {
        return playMusicCreateTime;
    }

    public void setPlayMusicCreateTime(long playMusicCreateTime) {
        this.playMusicCreateTime = playMusicCreateTime;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public long getCloudMusicId() {
        return cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /** To-one relationship, resolved on first access. */
    public Music getMusic() {
        Long __key = this.musicId;
        // Loads when nothing has been resolved yet or musicId has changed since the last load.
        if (music__resolvedKey == null || !music__resolvedKey.equals(__key)) {
            __throwIfDetached();
            MusicDao targetDao = daoSession.getMusicDao();
            Music musicNew = targetDao.load(__key);
            // The load runs outside the lock, so two threads may both load. The lock only makes
            // music and its key change together.
            synchronized (this) {
                music = musicNew;
            	music__resolvedKey = __key;
            }
        }
        return music;
    }

    public void setMusic(Music music) {
        synchronized (this) {
            this.music = music;
            // Keeps musicId in step with the object. Setting null leaves the resolved key null, so
            // the next getMusic queries again.
            musicId = music == null ? null : music.getMusicId();
            music__resolvedKey = musicId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    protected PlayMusicTable(Parcel in) {
        // readValue keeps null for the boxed ids. The order mirrors writeToParcel. music and the
        // session are not parcelled, so the copy is detached.
        playMusicId = (Long) in.readValue(Long.class.getClassLoader());
        playListId = (Long) in.readValue(Long.class.getClassLoader());
        playMusicOrder = in.readLong();
        playMusicCreateTime = in.readLong();
        musicId = (Long) in.readValue(Long.class.getClassLoader());
        cloudMusicId = in.readLong();
        cloudPlayListId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playMusicId);
        dest.writeValue(playListId);
        dest.writeLong(playMusicOrder);
        dest.writeLong(playMusicCreateTime);
        dest.writeValue(musicId);
        dest.writeLong(cloudMusicId);
        dest.writeLong(cloudPlayListId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayMusicTable) {
            PlayMusicTable o = (PlayMusicTable) obj;
            // Ignores the row id, order and time. Two rows with null playListId and musicId are
            // equal.
            return Objects.equals(playListId, o.playListId) && Objects.equals(musicId, o.musicId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal rows hash alike in sets and maps.
        return Objects.hash(playListId, musicId);
    }

}

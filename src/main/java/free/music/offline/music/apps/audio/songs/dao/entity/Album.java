package free.music.offline.music.apps.audio.songs.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ALBUM".
 */
public class Album implements Parcelable {

    /**
     * The parcel carries only the three columns. The session and musicList are not written.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * Null until insert. AlbumDao.updateKeyAfterInsert then fills it with the row id.
     */
    private Long albumId;
    private String album;
    private String coverPath;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AlbumDao myDao;
    /**
     * Null means not yet loaded. getMusicList fills it, and resetMusicList clears it.
     */
    private List<Music> musicList;

    public Album() {
    }

    public Album(Long albumId, String album, String coverPath) {
        this.albumId = albumId;
        this.album = album;
        this.coverPath = coverPath;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity, so delete, update, refresh and getMusicList then
        // throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAlbumDao() : null;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Music> getMusicList() {
        // The query runs outside the lock. If two threads race, the list stored first is kept and
        // the other result is discarded.
        if (musicList == null) {
            // An entity built by hand or read from a Parcel has no session and throws here.
            __throwIfDetached();
            MusicDao targetDao = daoSession.getMusicDao();
            List<Music> musicListNew = targetDao._queryAlbum_MusicList(albumId);
            synchronized (this) {
                if(musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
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

    /**
     * Reads in the same order that writeToParcel writes: albumId, album, coverPath. The result is
     * detached until a DAO attaches it.
     */
    protected Album(Parcel in) {
        albumId = (Long) in.readValue(Long.class.getClassLoader());
        album = in.readString();
        coverPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue can carry a null albumId, which writeLong could not.
        dest.writeValue(albumId);
        dest.writeString(album);
        dest.writeString(coverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

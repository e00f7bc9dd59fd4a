package free.music.offline.music.apps.audio.songs.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.search.interactor.ArtistPlayListSource;
import free.music.offline.music.apps.audio.songs.search.interactor.LocalMusicProvider;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ARTIST".
 */
public class Artist implements LocalMusicProvider {

    /**
     * Only artistId, artist and avatarPath are parcelled, so an Artist read back from a Parcel is
     * detached.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    /**
     * Null until insert. ArtistDao.updateKeyAfterInsert then sets it to the row id.
     */
    private Long artistId;
    private String artist;
    private String avatarPath;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ArtistDao myDao;
    /**
     * Null means not yet loaded. getMusicList fills it, and resetMusicList clears it.
     */
    private List<Music> musicList;

    public Artist() {
    }

    public Artist(Long artistId, String artist, String avatarPath) {
        this.artistId = artistId;
        this.artist = artist;
        this.avatarPath = avatarPath;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and every active call then throws DaoException.
        myDao = daoSession != null ? daoSession.getArtistDao() : null;
    }

    public Long getArtistId() {
        return artistId;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Music> getMusicList() {
        // The query runs outside the lock. When two threads race, the first list stored wins and
        // the other is dropped.
        if (musicList == null) {
            // Throws if no DAO has attached this entity, for example after unparcelling.
            __throwIfDetached();
            MusicDao targetDao = daoSession.getMusicDao();
            List<Music> musicListNew = targetDao._queryArtist_MusicList(artistId);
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
     * The read order must match writeToParcel: artistId, artist, avatarPath.
     */
    protected Artist(Parcel in) {
        artistId = (Long) in.readValue(Long.class.getClassLoader());
        artist = in.readString();
        avatarPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null artistId null, which writeLong could not do.
        dest.writeValue(artistId);
        dest.writeString(artist);
        dest.writeString(avatarPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the raw column, so this may be null.
     */
    public String getDisPlayName() {
        return artist;
    }

    /**
     * The stored avatar, or the default cover when there is none.
     */
    public Object getDisPlayCover() {
        // An empty path counts as missing, just like null. The return is either an Integer
        // resource id or the path String, so callers must accept both.
        return TextUtils.isEmpty(avatarPath) ? R.mipmap.ic_default_cover : avatarPath;
    }

    /**
     * Built like PlayList's, e.g. "ARTIST7".
     */
    public String getPlayingListId() {
        // String concatenation turns a null artistId into "ARTISTnull".
        return "ARTIST" + artistId;
    }

    /**
     * Builds a new source on every call and keeps no reference to it.
     */
    public PlayListSource<Music> getMusicLoader(Context context) {
        return new ArtistPlayListSource(context, this);
    }

}

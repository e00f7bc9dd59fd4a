/*
 * Describes one track and decides where it should be read from. A track can be local, an online
 * stream or a YouTube video, and it can come from a finished download, the app's media cache or a
 * freshly built or fetched URL. The class is a greenDAO entity: to-one Artist and Album links load
 * lazily through an attached DaoSession, and MusicTypeConverter stores the type as an integer.
 * Instances also cross process boundaries as Parcelables; the constructor taking a Parcel must
 * read fields in exactly the order writeToParcel writes them. Video URL lookup blocks on the
 * network, so getYouTubePath runs it on a new thread and delivers the result on the main thread.
 */
package free.music.offline.music.apps.audio.songs.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.exception.MusicFetchException;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.stream.YoutubeVideoUrlExtractor;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.util.AdConfigManager;
import free.music.offline.music.apps.audio.songs.util.MusicTextUtils;
import free.music.offline.music.apps.audio.songs.util.StringUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

public class Music implements MusicEntity {
    /**
     * Rebuilds instances through the Parcel constructor. The daoSession, myDao, resolved-key,
     * isSelected and playListId fields are not parceled, so an unparceled copy starts detached and
     * unselected.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel parcel) {
            return new Music(parcel);
        }

        @Override
        public Music[] newArray(int i) {
            return new Music[i];
        }
    };
    private MusicType musicType;
    private Long musicId;
    private String title;
    private long artistId;
    private Artist artist;
    private long albumId;
    private Album album;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;
    private long dateAdded;
    private long dateModified;
    private String youtubeUrl;
    private long cloudMusicId;
    private boolean needCache;
    private int downloadId;
    /**
     * Transient UI state, not stored in the database and not carried across a Parcel.
     */
    public transient boolean isSelected;
    /**
     * Transient marker meaning the track was not opened from a play list; like isSelected it is
     * neither persisted nor parceled.
     */
    public transient String playListId = "NONE_PLAY_LIST_ID";
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient MusicDao myDao;
    /**
     * Ids the cached artist and album were loaded for. getArtist and getAlbum reload whenever
     * these differ from artistId or albumId, and they start as null, so the first access always
     * hits the DAO.
     */
    private transient Long artist__resolvedKey;
    private transient Long album__resolvedKey;

    public Music() {
    }

    public Music(MusicType musicType, Long musicId, String title, long artistId, long albumId,
                 long duration, String path, String fileName, long fileSize, long dateAdded, long dateModified,
                 String youtubeUrl, long cloudMusicId, boolean needCache, int downloadId) {
        this.musicType = musicType;
        this.musicId = musicId;
        this.title = title;
        this.artistId = artistId;
        this.albumId = albumId;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.youtubeUrl = youtubeUrl;
        this.cloudMusicId = cloudMusicId;
        this.needCache = needCache;
        this.downloadId = downloadId;
    }


    /**
     * Mirrors writeToParcel field for field. The leading byte says whether musicId was null (0) or
     * followed by a long (1).
     */
    protected Music(Parcel in) {
        musicType = in.readParcelable(MusicType.class.getClassLoader());
        if (in.readByte() == 0) {
            musicId = null;
        } else {
            musicId = in.readLong();
        }
        title = in.readString();
        artistId = in.readLong();
        artist = in.readParcelable(Artist.class.getClassLoader());
        albumId = in.readLong();
        album = in.readParcelable(Album.class.getClassLoader());
        duration = in.readLong();
        path = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        youtubeUrl = in.readString();
        cloudMusicId = in.readLong();
        needCache = in.readInt() != 0;
        downloadId = in.readInt();
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Music) {
            Music o = (Music) obj;
            if (musicId == null || musicId == -1) {
                return TextUtils.equals(getPath(), o.getPath());
            } else {
                return getMusicId().equals(o.getMusicId());
            }
        }
        return false;
    }

    /**
     * Picks the first source that applies, in this order. LOCAL uses its path. A finished download
     * uses its download file. VIDEO uses its path. For ONLINE, the streaming URL is used directly
     * when in the IP library, or when the track is neither cached nor marked needCache while an
     * update is needed; otherwise the cache's path for that URL is used. Example: an ONLINE track,
     * not downloaded, not in the IP library, not cached, with an update needed and needCache true,
     * gets the cache path.
     */
    public String getMusicPlayPath(Context context) {
        String url;
        if (musicType == MusicType.LOCAL) {
            url = getPath();
        } else if (isDownloaded(context)) {
            url = getDownloadPath(context);
        } else if (musicType == MusicType.VIDEO) {
            url = getPath();
        } else {
            if (AdConfigManager.getInstance().isInIpLib() || (!isCached(context) && !(AppConfig.isUpdateNeeded(context) && needCache))) {
                url = getOnlineMusicUrl();
            } else {
                url = FreeMusicPlusApplication.getCache(context).getCachePath(getOnlineMusicUrl());
            }
        }
        return url;
    }

    /**
     * ONLINE tracks are keyed in the cache by their client-id URL and VIDEO tracks by youtubeUrl.
     * LOCAL tracks, and videos without a URL, yield an empty key, so this returns false.
     */
    public boolean isCached(Context context) {
        String url = null;
        if (musicType == MusicType.ONLINE) {
            url = getOnlineMusicUrl();
        } else if (musicType == MusicType.VIDEO) {
            url = getYoutubeUrl();
        }
        return !TextUtils.isEmpty(url) && FreeMusicPlusApplication.getCache(context).isCached(url);
    }

    /**
     * Same keying as isCached, but asks about the partial (temporary) cache entry instead of the
     * finished one.
     */
    public boolean hasTempCache(Context context) {
        String url = null;
        if (musicType == MusicType.ONLINE) {
            url = getOnlineMusicUrl();
        } else if (musicType == MusicType.VIDEO) {
            url = getYoutubeUrl();
        }
        return !TextUtils.isEmpty(url) && FreeMusicPlusApplication.getCache(context).hasTempCache(url);
    }

    /**
     * True as soon as any play-list row holding this musicId points at a FAVORITE or CUSTOM list;
     * false when there are no rows or none match. It queries through DualDbManager's session, not
     * this entity's own daoSession, so it works on detached instances but needs a non-null musicId
     * for a meaningful query.
     */
    public boolean needCached() {
        PlayMusicTableDao playMusicTableDao = DualDbManager.getInstance().getSession().getPlayMusicTableDao();
        PlayListDao playListDao = DualDbManager.getInstance().getSession().getPlayListDao();
        List<PlayMusicTable> tables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(getMusicId())).list();
        for (PlayMusicTable table : tables) {
            PlayList playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(table.getPlayListId()),
                    playListDao.queryBuilder().or(
                            PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal())
                    )).unique();
            if (playList != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a completed cache file is removed. The early return covers LOCAL, though isCached is
     * already false for that type.
     */
    public void deleteCached(Context context) {
        if (isCached(context)) {
            String url;
            if (musicType == MusicType.ONLINE) {
                url = getOnlineMusicUrl();
            } else if (musicType == MusicType.VIDEO) {
                url = getYoutubeUrl();
            } else {
                return;
            }
            File file = FreeMusicPlusApplication.getCache(context).getCacheFile(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Removes the partial cache file keyed by the current URL. For videos it must run before
     * youtubeUrl changes, or the old entry can no longer be found.
     */
    public void deleteTempCached(Context context) {
        if (hasTempCache(context)) {
            String url;
            if (musicType == MusicType.ONLINE) {
                url = getOnlineMusicUrl();
            } else if (musicType == MusicType.VIDEO) {
                url = getYoutubeUrl();
            } else {
                return;
            }
            File file = FreeMusicPlusApplication.getCache(context).getTempCacheFile(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Resolves a playable video path off the main thread and delivers it to the subscriber on the
     * main thread. A download beats a completed cache entry. Otherwise the stream URL is refreshed
     * over the network, and the raw URL or its cache path is chosen with the same IP-library and
     * needCache test as getMusicPlayPath. If the content is unavailable, a MusicFetchException is
     * thrown inside map, so it reaches the subscriber's onError instead of a path.
     */
    public Subscription getYouTubePath(Context context, SimpleSubscriber<String> subscriber) {
        return Observable.just(context)
                .map(new Func1<Context, String>() {
                    @Override
                    public String call(Context context) {
                        String path;
                        if (Music.this.isDownloaded(context)) {
                            path = Music.this.getDownloadPath(context);
                        } else if (Music.this.isCached(context)) {
                            path = FreeMusicPlusApplication
                                    .getCache(context)
                                    .getCachePath(Music.this.getYoutubeUrl());
                        } else {
                            try {
                                // Refreshing here can change youtubeUrl, so the lines below read
                                // the new value.
                                Music.this.saveNewYoutTubeUrl(context);
                            } catch (ContentNotAvailableException e) {
                                throw new MusicFetchException();
                            }
                            if (AdConfigManager.getInstance().isInIpLib()
                                    || !(AppConfig.isUpdateNeeded(context) && Music.this.needCache)) {
                                path = Music.this.youtubeUrl;
                            } else {
                                path = FreeMusicPlusApplication
                                        .getCache(context)
                                        .getCachePath(Music.this.getYoutubeUrl());
                            }
                        }
                        return path;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the current stream URL synchronously; callers must be off the main thread. Non-VIDEO
     * types return an empty string without any network call. When the URL changed, the stale temp
     * cache for the old URL is dropped first, then the field is replaced and the row is updated on
     * an io thread with the result ignored. The call returns the new URL without waiting for that
     * write.
     */
    public String saveNewYoutTubeUrl(Context context) throws ContentNotAvailableException {
        if (musicType != MusicType.VIDEO) return "";
        String newUrl = getYoutubeVideoPath();
        if (!TextUtils.equals(newUrl, youtubeUrl)) {
            deleteTempCached(context);
            youtubeUrl = newUrl;
            DualDbManager.getInstance().getSession().getMusicDao().rx().update(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<>());
        }
        return youtubeUrl;
    }

    private String getYoutubeVideoPath() throws ContentNotAvailableException {
        // The entity path holds the video page address that the extractor resolves to a direct
        // stream.
        YoutubeVideoUrlExtractor extractor = new YoutubeVideoUrlExtractor(getPath());
        return extractor.fetch().getStreamInfo().getUrl().toString();
    }


    /**
     * Appends the client id as the first query parameter, so a path "p" becomes "p?client_id="
     * plus the id. This string is also the cache key and download URL for ONLINE tracks.
     */
    public String getOnlineMusicUrl() {
        String clientId = "YOUR_CLIENT_ID";
        StringBuilder builder = new StringBuilder(getPath());
        builder.append("?client_id=")
                .append(clientId);
        return builder.toString();
    }

    @Override
    public String getDownloadPath(Context context) {
        StringBuilder path = new StringBuilder(MusicTextUtils.getMusicDirectory());
        path.append("/");
        int playerState = this.getMusicType() == MusicType.VIDEO ? 1 : 0;
        path.append(toFileName(this.getTitle())).append(".").append(playerState != 0 ? "mp4" : "mp3");
        return path.toString();
    }

    /**
     * Swaps the path separators and the NUL character for underscores so a title cannot escape the
     * music directory or break the file name.
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }


    /**
     * Returns the same keys isCached uses: the client-id URL for ONLINE, and youtubeUrl for VIDEO
     * with null turned into an empty string. LOCAL returns its plain path.
     */
    public String getDownloadUrl(Context context) {
        String url;
        if (musicType == MusicType.ONLINE) {
            url = getOnlineMusicUrl();
        } else if (musicType == MusicType.VIDEO) {
            url = getYoutubeUrl();
            if (url == null) url = "";
        } else {
            url = getPath();
        }
        return url;
    }


    @Override
    public boolean isDownloaded(Context context) {
        // -3 is the downloader's completed status
        return downloadId != 0
                && getStatus(context) == -3;
    }

    /**
     * The downloader looks the task up by id together with the computed download path, so renaming
     * the title changes which file is checked.
     */
    public int getStatus(Context context) {
        return FileDownloader.getImpl().getStatus(downloadId, getDownloadPath(context));
    }

    /**
     * Returns the already loaded or parceled artist when present; otherwise it falls back to a DAO
     * load, which throws if the entity is detached.
     */
    public Artist getMusicArtist() {
        return artist == null ? getArtist() : artist;
    }

    /**
     * Unlike getMusicArtist, this attaches the global session to a detached entity before loading,
     * so a missing album is resolved instead of throwing.
     */
    public Album getMusicAlbum() {
        if (album == null) {
            if (daoSession == null) {
                __setDaoSession(DualDbManager.getInstance().getSession());
            }
            return getAlbum();
        }
        return album;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(musicType, flags);
        if (musicId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(musicId);
        }
        dest.writeString(title);
        dest.writeLong(artistId);
        dest.writeParcelable(artist, flags);
        dest.writeLong(albumId);
        dest.writeParcelable(album, flags);
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeString(youtubeUrl);
        dest.writeLong(cloudMusicId);
        dest.writeInt(needCache ? 1 : 0);
        dest.writeInt(downloadId);
    }

    @Override
    public MusicType getMusicType() {
        return musicType;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public Long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getAvatarPath() {
        Artist artist = getMusicArtist();
        return artist == null ? " " : artist.getAvatarPath();
    }

    @Override
    public String getArtistName() {
        return getArtist() == null ? "<unknown>" : getArtist().getArtist();
    }

    /**
     * If the artist is not in memory yet, the name is looked up on an io thread and emitted on the
     * main thread; otherwise it is emitted at once.
     */
    public Observable<String> getArtistNameRx() {
        return artist == null ?
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(getArtistName());
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()) :
                Observable.just(getArtistName());
    }

    public boolean contain(String q) {
        // Matches the query against title, artist name and album name, in that order. The album
        // lookup needs a session, just as getArtistName does.
        return StringUtils.contains(title, q) || StringUtils.contains(getArtistName(), q) || StringUtils.contains(getAlbum().getAlbum(), q);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getArtistId() {
        return this.artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @Override
    public long getAlbumId() {
        return this.albumId;
    }

    @Override
    public String getCoverPath() {
        Album album = getMusicAlbum();
        return album == null ? " " : album.getCoverPath();
    }

    @Override
    public void setSelect(boolean select) {
        isSelected = select;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Artist getArtist() {
        // Loads by artistId only when the cached key differs, so calling setArtistId forces a
        // fresh load on the next access. The load may yield null when no row has that id.
        long __key = this.artistId;
        if (artist__resolvedKey == null || !artist__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArtistDao targetDao = daoSession.getArtistDao();
            Artist artistNew = targetDao.load(__key);
            synchronized (this) {
                artist = artistNew;
                artist__resolvedKey = __key;
            }
        }
        return artist;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setArtist(Artist artist) {
        // Keeps the link and artistId in step: the id is copied from the artist, and the resolved
        // key is set so the next getArtist skips the DAO.
        if (artist == null) {
            throw new DaoException("To-one property 'artistId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.artist = artist;
            artistId = artist.getArtistId();
            artist__resolvedKey = artistId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Album getAlbum() {
        // Same lazy scheme as getArtist, keyed by albumId.
        long __key = this.albumId;
        if (album__resolvedKey == null || !album__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlbumDao targetDao = daoSession.getAlbumDao();
            Album albumNew = targetDao.load(__key);
            synchronized (this) {
                album = albumNew;
                album__resolvedKey = __key;
            }
        }
        return album;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setAlbum(Album album) {
        // Copies the album's id into albumId and marks it resolved, as setArtist does for the
        // artist.
        if (album == null) {
            throw new DaoException("To-one property 'albumId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.album = album;
            albumId = album.getAlbumId();
            album__resolvedKey = albumId;
        }
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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


    public boolean getNeedCache() {
        return this.needCache;
    }


    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }


    public int getDownloadId() {
        return downloadId;
    }


    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }


    /**
     * Derived from both the download URL and the download path, so a video whose youtubeUrl
     * changes, or a renamed title, yields a different id.
     */
    public int getTempDownloadId(Context context) {
        return FileDownloadUtils.generateId(getDownloadUrl(context),getDownloadPath(context));
    }


    @Override
    public String toString() {
        return "Music{" +
                "musicType=" + musicType +
                ", musicId=" + musicId +
                ", title='" + title + '\'' +
                ", artistId=" + artistId +
                ", artist=" + artist +
                ", albumId=" + albumId +
                ", album=" + album +
                ", duration=" + duration +
                ", path='" + path + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", dateAdded=" + dateAdded +
                ", dateModified=" + dateModified +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", isSelected=" + isSelected +
                ", needCache=" + needCache +
                ", downloadId=" + downloadId +
                ", playListId=" + playListId +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", artist__resolvedKey=" + artist__resolvedKey +
                ", album__resolvedKey=" + album__resolvedKey +
                '}';
    }

    public long getCloudMusicId() {
        return this.cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity; after that delete, refresh, update and lazy loads
        // throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMusicDao() : null;
    }

    public static class MusicTypeConverter implements PropertyConverter<Music.MusicType, Integer> {
        @Override
        public MusicType convertToEntityProperty(Integer databaseValue) {
            MusicType musicType;
            if (databaseValue == null) {
                musicType = MusicType.LOCAL;
            } else {
                musicType = (databaseValue >= MusicType.values().length || databaseValue < 0) ?
                        MusicType.LOCAL :
                        MusicType.values()[databaseValue];
            }
            return musicType;
        }

        @Override
        public Integer convertToDatabaseValue(MusicType entityProperty) {
            // Stores the ordinal, with null stored as LOCAL's 0, so reordering the enum constants
            // would remap rows already in the database.
            return entityProperty == null ? MusicType.LOCAL.ordinal() : entityProperty.ordinal();
        }
    }

    /**
     * Each constant's value equals its ordinal. That is what lets CREATOR index values() with the
     * integer writeToParcel wrote.
     */
    public enum MusicType implements Parcelable{
        LOCAL(0),
        ONLINE(1),
        VIDEO(2);


        private int value;

        MusicType(int value) {
            this.value = value;
        }

        public static final Creator<MusicType> CREATOR = new Creator<Music.MusicType>() {
            @Override
            public Music.MusicType createFromParcel(Parcel in) {
                // Indexes by the parceled value, relying on it matching the ordinal; an unknown
                // integer throws instead of defaulting the way the converter does.
                return MusicType.values()[in.readInt()];
            }

            @Override
            public Music.MusicType[] newArray(int size) {
                return new MusicType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.value);
        }
    }
}

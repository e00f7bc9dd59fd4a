package free.music.offline.music.apps.audio.songs.dao.entity;

import java.util.List;
import java.util.ArrayList;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import free.music.offline.music.apps.audio.songs.dao.entity.Music.MusicType;
import free.music.offline.music.apps.audio.songs.dao.entity.Music.MusicTypeConverter;

/** 
 * DAO for table "MUSIC".
*/
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MUSIC_TYPE comes before _id, so the key sits at cursor offset + 1 and bind index 2;
         * ordinals, the CREATE TABLE order, bindValues and readEntity must stay in step.
         */
        public final static Property MusicType = new Property(0, Integer.class, "musicType", false, "MUSIC_TYPE");
        public final static Property MusicId = new Property(1, Long.class, "musicId", true, "_id");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ArtistId = new Property(3, long.class, "artistId", false, "ARTIST_ID");
        public final static Property AlbumId = new Property(4, long.class, "albumId", false, "ALBUM_ID");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DateAdded = new Property(9, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateModified = new Property(10, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property YoutubeUrl = new Property(11, String.class, "youtubeUrl", false, "YOUTUBE_URL");
        public final static Property CloudMusicId = new Property(12, long.class, "cloudMusicId", false, "CLOUD_MUSIC_ID");
        public final static Property NeedCache = new Property(13, boolean.class, "needCache", false, "NEED_CACHE");
        public final static Property DownloadId = new Property(14, int.class, "downloadId", false, "DOWNLOAD_ID");
    }

    private DaoSession daoSession;

    /**
     * MusicType is stored as an integer through this converter; a null type is written and read as
     * SQL NULL and never passed to it.
     */
    private final MusicTypeConverter musicTypeConverter = new MusicTypeConverter();
    private Query<Music> artist_MusicListQuery;
    private Query<Music> album_MusicListQuery;
    private Query<Music> playList_MusicsQuery;

    public MusicDao(DaoConfig config) {
        super(config);
    }
    
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, so a Music with a null musicId gets a new row id from SQLite on
        // insert; the primitive fields are NOT NULL and always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"MUSIC_TYPE\" INTEGER," + // 0: musicType
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: musicId
                "\"TITLE\" TEXT," + // 2: title
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 3: artistId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 4: albumId
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"PATH\" TEXT," + // 6: path
                "\"FILE_NAME\" TEXT," + // 7: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 9: dateAdded
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 10: dateModified
                "\"YOUTUBE_URL\" TEXT," + // 11: youtubeUrl
                "\"CLOUD_MUSIC_ID\" INTEGER NOT NULL ," + // 12: cloudMusicId
                "\"NEED_CACHE\" INTEGER NOT NULL ," + // 13: needCache
                "\"DOWNLOAD_ID\" INTEGER NOT NULL );"); // 14: downloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Cleared first so every null object field leaves its column NULL rather than keeping a
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(1, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(2, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getArtistId());
        stmt.bindLong(5, entity.getAlbumId());
        stmt.bindLong(6, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
        stmt.bindLong(11, entity.getDateModified());
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(12, youtubeUrl);
        }
        stmt.bindLong(13, entity.getCloudMusicId());
        // needCache is stored as 1 or 0; on read, any non-zero value counts as true.
        stmt.bindLong(14, entity.getNeedCache() ? 1L: 0L);
        stmt.bindLong(15, entity.getDownloadId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();
 
        MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(1, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(2, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getArtistId());
        stmt.bindLong(5, entity.getAlbumId());
        stmt.bindLong(6, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
        stmt.bindLong(11, entity.getDateModified());
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(12, youtubeUrl);
        }
        stmt.bindLong(13, entity.getCloudMusicId());
        stmt.bindLong(14, entity.getNeedCache() ? 1L: 0L);
        stmt.bindLong(15, entity.getDownloadId());
    }

    /**
     * Every attached Music gets this DAO's session; with the one-argument constructor that session
     * is null.
     */
    @Override
    protected final void attachEntity(Music entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 0)), // musicType
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // musicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // artistId
            cursor.getLong(offset + 4), // albumId
            cursor.getLong(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileName
            cursor.getLong(offset + 8), // fileSize
            cursor.getLong(offset + 9), // dateAdded
            cursor.getLong(offset + 10), // dateModified
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // youtubeUrl
            cursor.getLong(offset + 12), // cloudMusicId
            cursor.getShort(offset + 13) != 0, // needCache
            cursor.getInt(offset + 14) // downloadId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        entity.setMusicType(cursor.isNull(offset + 0) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 0)));
        entity.setMusicId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtistId(cursor.getLong(offset + 3));
        entity.setAlbumId(cursor.getLong(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setDateAdded(cursor.getLong(offset + 9));
        entity.setDateModified(cursor.getLong(offset + 10));
        entity.setYoutubeUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCloudMusicId(cursor.getLong(offset + 12));
        entity.setNeedCache(cursor.getShort(offset + 13) != 0);
        entity.setDownloadId(cursor.getInt(offset + 14));
     }
    
    /**
     * rowId is either the id SQLite assigned or the musicId that was bound; either way the entity
     * now carries its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        entity.setMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Music entity) {
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    /**
     * A null musicId means the entity has no row yet.
     */
    @Override
    public boolean hasKey(Music entity) {
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "musicList" to-many relationship of Artist. */
    public List<Music> _queryArtist_MusicList(long artistId) {
        // Built once under this DAO's lock; eq(null) is only a placeholder for parameter 0, which
        // is set on every call below.
        synchronized (this) {
            if (artist_MusicListQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ArtistId.eq(null));
                artist_MusicListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change a query running on another thread.
        Query<Music> query = artist_MusicListQuery.forCurrentThread();
        query.setParameter(0, artistId);
        return query.list();
    }

    /** Internal query to resolve the "musicList" to-many relationship of Album. */
    public List<Music> _queryAlbum_MusicList(long albumId) {
        synchronized (this) {
            if (album_MusicListQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AlbumId.eq(null));
                album_MusicListQuery = queryBuilder.build();
            }
        }
        Query<Music> query = album_MusicListQuery.forCurrentThread();
        query.setParameter(0, albumId);
        return query.list();
    }

    /** Internal query to resolve the "musics" to-many relationship of PlayList. */
    public List<Music> _queryPlayList_Musics(Long playListId) {
        synchronized (this) {
            if (playList_MusicsQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // Joins through PlayMusicTable on its MusicId so only musics linked to the
                // playlist are returned; the playListId built in here is replaced by parameter 0
                // on every call.
                queryBuilder.join(PlayMusicTable.class, PlayMusicTableDao.Properties.MusicId)
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playListId));
                playList_MusicsQuery = queryBuilder.build();
            }
        }
        Query<Music> query = playList_MusicsQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached. Alias T is MUSIC, T0 is ARTIST and T1 is ALBUM. The trailing
        // space lets WHERE be appended directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArtistDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAlbumDao().getAllColumns());
            builder.append(" FROM MUSIC T");
            // LEFT JOIN keeps a Music whose artist or album row is missing; those columns come
            // back NULL.
            builder.append(" LEFT JOIN ARTIST T0 ON T.\"ARTIST_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN ALBUM T1 ON T.\"ALBUM_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Music loadCurrentDeep(Cursor cursor, boolean lock) {
        Music entity = loadCurrent(cursor, 0, lock);
        // A row holds Music's 15 columns, then Artist's, then Album's; Artist starts at offset 15
        // and Album at 15 plus Artist's column count.
        int offset = getAllColumns().length;

        Artist artist = loadCurrentOther(daoSession.getArtistDao(), cursor, offset);
         // With no artist read, the entity's artist is left as it was rather than cleared; the
         // same goes for the album below.
         if(artist != null) {
            entity.setArtist(artist);
        }
        offset += daoSession.getArtistDao().getAllColumns().length;

        Album album = loadCurrentOther(daoSession.getAlbumDao(), cursor, offset);
         if(album != null) {
            entity.setAlbum(album);
        }

        return entity;    
    }

    public Music loadDeep(Long key) {
        // Valid only for a single-column key. A null key or a key with no row returns null.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true: this single load takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageTO objects. */
    public List<Music> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Music> list = new ArrayList<Music>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, so each row is loaded with lock false;
            // room for count entries is reserved up front.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading a row throws.
     */
    protected List<Music> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Music> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL after the select, so it must start with WHERE or another
        // clause and refer to columns as T, T0 or T1; selectionArg fills its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

package free.music.offline.music.apps.audio.songs.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ALARM_CLOCK".
*/
public class AlarmClockDao extends AbstractDao<AlarmClock, Long> {

    public static final String TABLENAME = "ALARM_CLOCK";

    /**
     * Properties of entity AlarmClock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its cursor offset in readEntity, and the ordinal plus one is its
         * bind index in bindValues. Keep both in step with the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(2, int.class, "minute", false, "MINUTE");
        public final static Property Weeks = new Property(3, String.class, "weeks", false, "WEEKS");
        public final static Property OnOff = new Property(4, boolean.class, "onOff", false, "ON_OFF");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Nap = new Property(6, boolean.class, "nap", false, "NAP");
        public final static Property NapInterval = new Property(7, int.class, "napInterval", false, "NAP_INTERVAL");
        public final static Property RingUrl = new Property(8, String.class, "ringUrl", false, "RING_URL");
        public final static Property RingName = new Property(9, String.class, "ringName", false, "RING_NAME");
        public final static Property RingPager = new Property(10, int.class, "ringPager", false, "RING_PAGER");
        public final static Property Vibrate = new Property(11, boolean.class, "vibrate", false, "VIBRATE");
        public final static Property IsLocal = new Property(12, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsRing = new Property(13, boolean.class, "isRing", false, "IS_RING");
        public final static Property IsVideo = new Property(14, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property AlbumId = new Property(15, long.class, "albumId", false, "ALBUM_ID");
        public final static Property CoverPath = new Property(16, String.class, "coverPath", false, "COVER_PATH");
    }


    /**
     * AlarmClock has no relations, so neither constructor keeps a session reference.
     */
    public AlarmClockDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DbOpenHelper.onUpgrade passes true, so an existing table is left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the offsets used by readEntity and the bind indexes. Booleans
        // are stored as INTEGER 0 or 1. Only _id and the TEXT columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_CLOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 2: minute
                "\"WEEKS\" TEXT," + // 3: weeks
                "\"ON_OFF\" INTEGER NOT NULL ," + // 4: onOff
                "\"LABEL\" TEXT," + // 5: label
                "\"NAP\" INTEGER NOT NULL ," + // 6: nap
                "\"NAP_INTERVAL\" INTEGER NOT NULL ," + // 7: napInterval
                "\"RING_URL\" TEXT," + // 8: ringUrl
                "\"RING_NAME\" TEXT," + // 9: ringName
                "\"RING_PAGER\" INTEGER NOT NULL ," + // 10: ringPager
                "\"VIBRATE\" INTEGER NOT NULL ," + // 11: vibrate
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 12: isLocal
                "\"IS_RING\" INTEGER NOT NULL ," + // 13: isRing
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 14: isVideo
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 15: albumId
                "\"COVER_PATH\" TEXT);"); // 16: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_CLOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmClock entity) {
        // Null fields skip their bind below, so clearing first stops a reused statement from
        // keeping the previous entity's value. A parameter left unbound is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, _id stays unbound and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
 
        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(4, weeks);
        }
        // A boolean is written as 1L or 0L, and readEntity reads any nonzero value as true.
        stmt.bindLong(5, entity.isOnOff() ? 1L: 0L);
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        stmt.bindLong(7, entity.getNap() ? 1L: 0L);
        stmt.bindLong(8, entity.getNapInterval());
 
        String ringUrl = entity.getRingUrl();
        if (ringUrl != null) {
            stmt.bindString(9, ringUrl);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(10, ringName);
        }
        stmt.bindLong(11, entity.getRingPager());
        stmt.bindLong(12, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(14, entity.isRing() ? 1L: 0L);
        stmt.bindLong(15, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(16, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(17, coverPath);
        }
    }

    /**
     * These bindings are the same as in the DatabaseStatement overload, so any change must be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmClock entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
 
        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(4, weeks);
        }
        stmt.bindLong(5, entity.isOnOff() ? 1L: 0L);
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        stmt.bindLong(7, entity.getNap() ? 1L: 0L);
        stmt.bindLong(8, entity.getNapInterval());
 
        String ringUrl = entity.getRingUrl();
        if (ringUrl != null) {
            stmt.bindString(9, ringUrl);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(10, ringName);
        }
        stmt.bindLong(11, entity.getRingPager());
        stmt.bindLong(12, entity.getVibrate() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(14, entity.isRing() ? 1L: 0L);
        stmt.bindLong(15, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(16, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(17, coverPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key is at offset + 0. A NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmClock readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first. The NOT NULL columns are read directly,
        // and the boolean ones are compared with 0.
        AlarmClock entity = new AlarmClock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // hour
            cursor.getInt(offset + 2), // minute
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weeks
            cursor.getShort(offset + 4) != 0, // onOff
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
            cursor.getShort(offset + 6) != 0, // nap
            cursor.getInt(offset + 7), // napInterval
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ringUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ringName
            cursor.getInt(offset + 10), // ringPager
            cursor.getShort(offset + 11) != 0, // vibrate
            cursor.getShort(offset + 12) != 0, // isLocal
            cursor.getShort(offset + 13) != 0, // isRing
            cursor.getShort(offset + 14) != 0, // isVideo
            cursor.getLong(offset + 15), // albumId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // coverPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmClock entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setWeeks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnOff(cursor.getShort(offset + 4) != 0);
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNap(cursor.getShort(offset + 6) != 0);
        entity.setNapInterval(cursor.getInt(offset + 7));
        entity.setRingUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRingName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRingPager(cursor.getInt(offset + 10));
        entity.setVibrate(cursor.getShort(offset + 11) != 0);
        entity.setIsLocal(cursor.getShort(offset + 12) != 0);
        entity.setIsRing(cursor.getShort(offset + 13) != 0);
        entity.setIsVideo(cursor.getShort(offset + 14) != 0);
        entity.setAlbumId(cursor.getLong(offset + 15));
        entity.setCoverPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmClock entity, long rowId) {
        // Writes the row id from SQLite back into the entity, so later update, delete and refresh
        // calls can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmClock entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmClock entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

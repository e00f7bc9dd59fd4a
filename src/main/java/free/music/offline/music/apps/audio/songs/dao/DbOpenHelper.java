package free.music.offline.music.apps.audio.songs.dao;

import android.content.Context;

import free.music.offline.music.apps.audio.songs.dao.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens a music database. An upgrade keeps the rows and only adds the tables that are missing.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true creates only the tables that do not exist yet. Existing tables keep their
        // rows and their current columns.
        DaoMaster.createAllTables(db, true);
    }
}

/*
 * Opens a SQLite file at schema version 1, named player_download.db unless a name is given. It
 * runs PlayerDownloadDao's create-table statement when the file is first created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of downloaded course lessons and creates its table (PlayerDownloadDao's
 * schema) on first use.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public static final String DEFAULT_NAME = "player_download.db";

    public DownloadDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    public static DownloadDbHelper create(Context context) {
        return new DownloadDbHelper(context, DEFAULT_NAME);
    }

    public static DownloadDbHelper createWithName(Context context, String name) {
        return new DownloadDbHelper(context, name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet; an existing file keeps its table as it is.
        db.execSQL(PlayerDownloadDao.CREATE_TABLE_SQL);
    }

    /**
     * The version is fixed at 1 in the constructor, so this is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

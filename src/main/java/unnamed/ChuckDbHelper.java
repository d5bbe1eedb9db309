/*
 * Opens the SQLite database "chuck.db" at schema version 3 and hands table creation and upgrades
 * to the SchemaManager singleton.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * Internal helper class for chuck to handle database creation and updates.
 *
 */
public class ChuckDbHelper extends SQLiteOpenHelper {

    public static final String databaseName = "chuck.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    public static final int databaseVersion = 3;

    public ChuckDbHelper(Context context){
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SchemaManager.getInstance().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are not passed on, so upgradeTables gets only the
        // database.
        SchemaManager.getInstance().withDatabase(db).upgradeTables();
    }

}

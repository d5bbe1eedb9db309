/*
 * Owns one SQLite database file for permission and module records, opened through SQLiteOpenHelper
 * at version 1. getInstance builds the single shared helper lazily, onCreate and onUpgrade keep
 * the database handle they receive, and getDatabase returns that handle or falls back to
 * getReadableDatabase. tableExists asks sqlite_master whether the permission table is present, and
 * onCreate uses that answer to decide whether to run its create statement.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 权限数据库管理类
 */
public class PermissionDbHelper extends SQLiteOpenHelper {
    public static final String TAG = "PermissionTAG";
    public SQLiteDatabase database;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * helper.
     */
    public static volatile PermissionDbHelper instance = null;

    public static final String DB_NAME = "PERMISSION.db";

    /**
     * The permission table keys rows by a text perId primary key, so a second row with the same
     * perId violates the constraint; the module table has its own autoincrement id and can hold
     * many rows per perId.
     */
    public static final String TABLE_PERMISSION = "permission";
    public static final String TABLE_MODULE = "module";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which here only stores
     * the handle and changes no schema.
     */
    public static final int DB_VERSION = 1;

    public static final String COLUMN_ID = "id";

    /**
     * Permission Table
     */

    public static final String COLUMN_PER_ID = "perId";
    public static final String COLUMN_PER_TITLE = "perTitle";
    public static final String COLUMN_PER_DESC = "perDesc";

    /**
     * Module Table
     */
    public static final String COLUMN_MOD_ID = "modId";
    public static final String COLUMN_MOD_TITLE = "modTitle";
    public static final String COLUMN_FUNCTION_ID = "functionId";
    public static final String COLUMN_FUNCTION_TITLE = "functionTitle";
    public static final String COLUMN_FUNCTION_DESC = "functionDesc";
    /**
     * Declared as boolean, which SQLite stores with numeric affinity, so values are kept as
     * numbers.
     */
    public static final String COLUMN_POP_STATUS = "popStatus";

    /**
     * 创建权限表
     */
    public static final String CREATE_PERMISSION_TABLE = "create table "
            + TABLE_PERMISSION.toLowerCase()
            + " ( "
            + COLUMN_PER_ID + " text primary key,"
            + COLUMN_PER_TITLE + " text,"
            + COLUMN_PER_DESC + " text"
            + ")";


    /**
     * 创建模块表
     */
    public static final String CREATE_MODULE_TABLE = "create table "
            + TABLE_MODULE.toLowerCase()
            + " ( "
            + COLUMN_ID + " integer primary key autoincrement,"
            + COLUMN_PER_ID + " text,"
            + COLUMN_MOD_ID + " text,"
            + COLUMN_MOD_TITLE + " text,"
            + COLUMN_FUNCTION_ID + " text,"
            + COLUMN_FUNCTION_TITLE + " text,"
            + COLUMN_FUNCTION_DESC + " text,"
            + COLUMN_POP_STATUS + " boolean"
            + ")";

    public PermissionDbHelper() {
        super(AppContext.context, DB_NAME, null, DB_VERSION);
        Logger.log(TAG, "PermissionSQLHelper 构造");
    }

    public static PermissionDbHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionDbHelper.class) {
                if (instance == null) {
                    instance = new PermissionDbHelper();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = database;
        // Until onCreate or onUpgrade has run, database is null, so getReadableDatabase opens the
        // file, which itself triggers onCreate the first time.
        return db == null ? this.getReadableDatabase() : db;
    }

    /**
     * 检查权限表是否存在
     */
    public final boolean tableExists(SQLiteDatabase db) {
        if (db == null) {
            return false;
        }

        String tableName = TABLE_PERMISSION;

        Cursor cursor = null;
        try {
            String sql = "select count(*) asc from sqlite_master where type ='table' and name ='"
                    + tableName + "' ";
            cursor = db.rawQuery(sql, null);

            // count(*) always yields one row; a value above zero means a table with that name
            // exists.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Query errors are printed and reported as the table not existing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;
        // Errors while creating are logged and swallowed, so opening still succeeds with whatever
        // schema exists.
        try {
            Logger.log(TAG, "onCreate");
            if (!tableExists(db)) {
                Logger.log(TAG, "onCreate 创建数据库");
                db.execSQL(CREATE_MODULE_TABLE);
            } else {
                Logger.log(TAG, "onCreate 已存在权限表");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "onCreate error:" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.database = db;
    }
}

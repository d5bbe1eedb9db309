/*
 * Keeps the IM chat store in im.db through one lazily built helper whose constructor opens the
 * file itself and holds that handle in db. Tables are made on demand: one conversation-list table
 * per user and one chat table per user pair, each named from lowercased ids plus a fixed suffix.
 * Table and column checks read sqlite_master. When a user's conversation table already exists,
 * onUpgrade adds the columns of versions 2 to 4, each only when it is missing.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.UserSession;

public class IMDatabaseSqlHelper extends SQLiteOpenHelper {

    /**
     * Resolved once at class load from the app's database directory; getDBSqlHelper always passes
     * this path, whatever context it receives.
     */
    private static String mDBPath = CSDNApp.csdnApp.getDatabasePath("im.db").getPath();
    //避免在新版本添加的字段在老表失效的问题，采用增加版本号的形式进行修改
    private static final int DB_VERSION = 4;
    public static final String DROP_TABLE_SQL = "drop table ";
    public static final String CREATE_TABLE_SQL = "create table ";
    public static final String MSG_ID = "id";
    public static final String MESSAGE_ID = "messageId";
    public static final String UID = "uid";
    public static final String IS_ME = "isMe";
    public static final String FROM_ID = "fromId";
    public static final String FROM_AVATAR = "fromAvatar";
    public static final String FROM_NAME = "fromName";
    public static final String TO_ID = "toId";
    public static final String TO_NAME = "toName";
    public static final String CHAT_TYPE = "chatType";
    public static final String DIGITAL_SHOW = "digitalShow";
    public static final String IDENTITY_ICON = "identityIcon";
    public static final String OFFICIAL = "official";
    public static final String HAS_REPLIED = "hasReplied";
    public static final String SET_TOP = "setTop";
    public static final String SESSION_TYPE = "sessionType";
    public static final String MSG_TYPE = "msgType";
    public static final String MSG_CONTENT = "msgContent";
    public static final String SEND_TIME = "sendTime";
    public static final String SEND_STATUS = "sendStatus";
    public static final String RELATION = "relation";
    public static final String UNREAD_COUNT = "unreadCount";

    //会话记录表
    public static final String CREATE_TABLE_LIST_NAME = "_conversationlisttable";

    public static final String CHAT_NAME = "chatName";
    //聊天记录表
    public static final String CREATE_TABLE_DETAIL_NAME = "_conversationdetailtable";


    public static final String CONVERSATION_ID = "conversationId";
    public static final String LAST_MSG = "lastMsg";
    public static final String LAST_TIME = "lastTime";
    public static final String AVATAR = "avater";

    public static final String LAST_MSG_ID = "lastMsgId";

    public static final String LAST_USER_NAME = "lastUserName";
    public static final String LAST_USER_NICKNAME = "lastUserNickName";

    //聊天记录表创建sql语句
    public static final String CREATE_CHAT_TABLE_SQL = "(" + MSG_ID + " integer primary key autoincrement,"
            + MESSAGE_ID + " text,"
            + UID + " text,"
            + IS_ME + " INTEGER,"
            + FROM_ID + " text,"
            + FROM_AVATAR + " text,"
            + FROM_NAME + " text,"
            + TO_ID + " text,"
            + TO_NAME + " text,"
            + CHAT_TYPE + " INTEGER,"
            + MSG_TYPE + " INTEGER,"
            + MSG_CONTENT + " text,"
            + SEND_TIME + " text,"
            + SEND_STATUS + " text,"
            + RELATION + " INTEGER)";

    //会话图列表创建sql语句
    public static final String CREATE_CONVERSATION_LIST_TABLE_SQLForVersion3 = " (" + UID + " text,"
            + CONVERSATION_ID + " text  primary key,"
            + FROM_ID + " text,"
            + LAST_MSG + " text,"
            + LAST_USER_NICKNAME + " text,"
            + AVATAR + " text,"
            + LAST_MSG_ID + " text,"
            + CHAT_NAME + " text,"
            + LAST_USER_NAME + " text,"
            + IDENTITY_ICON + " text,"
            + HAS_REPLIED + " INTEGER,"
            + SET_TOP + " INTEGER,"
            + OFFICIAL + " INTEGER,"
            + SESSION_TYPE + " INTEGER,"
            + LAST_TIME + " text,"
            + CHAT_TYPE + " INTEGER,"
            + MSG_TYPE + " INTEGER,"
            + DIGITAL_SHOW + " INTEGER,"
            + RELATION + " INTEGER,"
            + UNREAD_COUNT + " INTEGER)";


    /**
     * Handle opened by the main constructor. If opening failed it stays null, and the methods that
     * use it then skip their work or return false or null.
     */
    private SQLiteDatabase db;


    /**
     * Volatile so the unsynchronized first check in getDBSqlHelper never sees a partly built
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile IMDatabaseSqlHelper mDBSqlHelper = null;

    /**
     * Double-checked locking builds the helper once; only the first caller's context is used, and
     * later calls return the same object.
     */
    public static IMDatabaseSqlHelper getDBSqlHelper(Context context) {
        if (mDBSqlHelper == null) {
            synchronized (IMDatabaseSqlHelper.class) {
                if (mDBSqlHelper == null) {
                    mDBSqlHelper = new IMDatabaseSqlHelper(context, mDBPath);
                }
            }
        }

        return mDBSqlHelper;
    }

    private static final String TAG = "IMDatabaseSqlHelper";

    /**
     * Opens or creates the file at dbpath directly, so this object owns that connection; a failure
     * is only printed and leaves db null. The empty onCreate is then called by hand, so no table
     * exists until a create method runs.
     */
    public IMDatabaseSqlHelper(Context ctx, String dbpath) {
        super(ctx, dbpath, null, DB_VERSION);
        if (db == null) {
            try {
                db = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onCreate(db);
    }

    /**
     * Creates the user's conversation-list table with the full column list, which already includes
     * the columns later versions add; e.g. uid "Alice" gives alice_conversationlisttable. Failures
     * are printed, not thrown.
     */
    public void createConversationTableWithUserName(String uid) {
        String tableName = uid + CREATE_TABLE_LIST_NAME;
        try {
            if (!tableIsExist(tableName.toLowerCase()) && db != null) {
                String createTableSql = CREATE_TABLE_SQL + tableName.toLowerCase() + CREATE_CONVERSATION_LIST_TABLE_SQLForVersion3;
                db.execSQL(createTableSql);
            }else{
                if (db!=null)
                onUpgrade(db,db.getVersion(),DB_VERSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * E.g. uid "Alice" and toUid "Bob" give alice_bob_conversationdetailtable; it is created only
     * if absent, and failures are printed and swallowed.
     */
    public void createChatTableWithUserNameAndToUserName(String uid, String toUid) {
        try {
            String tableName = uid + "_" + toUid + CREATE_TABLE_DETAIL_NAME;
            if (!tableIsExist(tableName.toLowerCase()) && db != null) {
                String createTableSql = CREATE_TABLE_SQL + tableName.toLowerCase() + CREATE_CHAT_TABLE_SQL;
                db.execSQL(createTableSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases each id separately, which matches the name the create method builds, and drops
     * the table only if it exists. Only SQLException is caught, so a null uid or toUid throws
     * NullPointerException to the caller.
     */
    public void deleChatTableWithUserNameAndToUserName(String uid, String toUid) {
        try {
            if (tableIsExist(uid.toLowerCase() + "_" + toUid.toLowerCase() + CREATE_TABLE_DETAIL_NAME) && db != null) {
                String deleTableSql = DROP_TABLE_SQL + uid.toLowerCase() + "_" + toUid.toLowerCase() + CREATE_TABLE_DETAIL_NAME;
                db.execSQL(deleTableSql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断指定表是否存在的方法
     */
    public boolean tableIsExist(String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName) || db == null) {
            return false;
        }
        // The create methods store lowercased names, so lowering here, and trimming below, lets
        // mixed-case or padded input match.
        tableName = tableName.toLowerCase();
        try {
            //查询字符串，判断table是否存在
            String sql = "select count(*) asc from sqlite_master where type ='table' and name = ?";

            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs raw SQL with no bound arguments; does nothing when db is null and does not catch SQL
     * errors.
     */
    public void execSQL(String sql) {
        if (db != null) {
            db.execSQL(sql);
        }
    }

    /**
     * Creates nothing: every table name holds a user id, so tables come later from the create
     * methods.
     */
    public void onCreate(SQLiteDatabase db) {


    }

    /**
     * Each step runs when oldVersion is below its number, so from 1 all three run in order and
     * from 3 only the last. Each step adds a column to the logged-in user's lowercased
     * conversation table only when tableHasColumn misses it, so repeat calls change nothing.
     * tableHasColumn reads the field db, not this parameter, so both must be the same database. A
     * failing step is printed and the next step still runs.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion<2){
            //1.获取当前用户的会话表
            String loginUserName = UserSession.getUserName();
            String tableName = loginUserName+CREATE_TABLE_LIST_NAME;
            tableName = tableName.toLowerCase();
            String createTableSql = "ALTER TABLE "+tableName
                    +" ADD COLUMN "+DIGITAL_SHOW
                    + " INTEGER;";
            try {
                boolean digitalShowColumn = tableHasColumn(tableName, DIGITAL_SHOW);
                if (!digitalShowColumn){
                    db.execSQL(createTableSql);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion<3){
            String loginUserName = UserSession.getUserName();
            String tableName = loginUserName+CREATE_TABLE_LIST_NAME;
            tableName = tableName.toLowerCase();
            String createTableSql = "ALTER TABLE "+tableName
                    +" ADD COLUMN "+IDENTITY_ICON
                    + " text;";
            try {
                // Each column of this step is checked and added on its own, one ALTER per column.
                boolean digitalShowColumn = tableHasColumn(tableName, IDENTITY_ICON);
                if (!digitalShowColumn){
                    db.execSQL(createTableSql);
                }
                // If one ALTER here throws, the remaining columns of this step are skipped, while
                // the version-4 step still runs.
                for (String column : new String[]{OFFICIAL, HAS_REPLIED, SET_TOP}) {
                    if (!tableHasColumn(tableName, column)) {
                        db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+column+" INTEGER;");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion<4){
            String loginUserName = UserSession.getUserName();
            String tableName = loginUserName+CREATE_TABLE_LIST_NAME;
            tableName = tableName.toLowerCase();
            String createTableSql = "ALTER TABLE "+tableName
                    +" ADD COLUMN "+SESSION_TYPE
                    + " INTEGER;";
            try {
                boolean digitalShowColumn = tableHasColumn(tableName, SESSION_TYPE);
                if (!digitalShowColumn){
                    db.execSQL(createTableSql);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the column name as a substring of the table's CREATE text in sqlite_master, using
     * LIKE, which ignores ASCII case; SQLite rewrites that text on ADD COLUMN, so columns added by
     * earlier ALTERs are seen. The table name must match exactly, and a name found inside another
     * column's name or type also counts as present. Any exception yields false, and the finally
     * block closes the cursor.
     */
    public  boolean tableHasColumn(String table,String column) {
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append("sqlite_master");
        sb.append(" where ");
        sb.append("name");
        sb.append(" = ? ");
        sb.append("and");
        sb.append(" sql like ?");
        String sql = sb.toString();
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery(sql, new String[]{table, "%"+column+"%"});

            if(null != cursor && cursor.moveToFirst()) {
                result = true;
            }

        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("checkColumnExists2...");
            sb2.append(e.getMessage());
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Returns the raw query's cursor, which the caller must close, or null when db is null.
     */
    public Cursor query(String sql) {
        if (null != db) {
            return db.rawQuery(sql, null);
        }
        return null;
    }

    /**
     * This and the five-argument constructor only pass through to SQLiteOpenHelper and open
     * nothing, so db stays null for helpers built with them.
     */
    public IMDatabaseSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public IMDatabaseSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
}

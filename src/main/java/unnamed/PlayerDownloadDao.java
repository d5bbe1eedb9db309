/*
 * Keeps one row per downloaded course lesson in a SQLite table, keyed by the logged-in user name
 * and the lesson id, for the shared instance returned by getInstance. init or initWithName must
 * run first: they create the helper and open the database. Most later calls reopen the database
 * from that helper if it was closed. Queries turn rows into LessonInfoBean objects through
 * readCursor, and the build methods merge those rows into the chapter list parsed from a course's
 * lesson JSON. insert, updateRecord and readCursor write back through the same columns, with the
 * status stored as an integer.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;
import net.torrilor.tools.file.FileUtils;

public class PlayerDownloadDao {

    public static final String DB_NAME = "Player_Download.db";
    public static final String DB_PATH = FileUtils.EXTERNAL_APP_DIR + "/CSDNEDUDownload/Player_Download.db";
    public static final String TABLE_NAME = "player_download_info";
    /**
     * Shared instance, created on the first getInstance call and kept until the process ends;
     * close does not clear it.
     */
    public static PlayerDownloadDao instance = null;
    public DownloadDbHelper dbHelper;
    /**
     * Opened by init or initWithName, set to null by close, and reopened from dbHelper by most
     * methods when it is null or closed.
     */
    public SQLiteDatabase database;

    /**
     * Creating the instance under the class lock makes concurrent first calls share one instance.
     * The instance still has no database until init or initWithName runs.
     */
    public static PlayerDownloadDao getInstance() {
        synchronized (PlayerDownloadDao.class) {
            if (instance == null) {
                instance = new PlayerDownloadDao();
            }
        }
        return instance;
    }

    /**
     * Closes the database before its helper and nulls both. After this, the five status queries
     * return empty lists because they test dbHelper, but the other methods need init to run again
     * first.
     */
    public void close() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            sQLiteDatabase.close();
            this.database = null;
        }
        DownloadDbHelper helper = this.dbHelper;
        if (helper != null) {
            helper.close();
            this.dbHelper = null;
        }
    }


    /**
     * Each call makes a new helper from the application context. A database that is already open
     * is kept, so a second init leaves database tied to the earlier helper.
     */
    public void init(Context context) {
        this.dbHelper = DownloadDbHelper.create(context.getApplicationContext());
        synchronized (PlayerDownloadDao.class) {
            if (this.database == null) {
                this.database = this.dbHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Like init, but with a caller-chosen database name; the context is passed on as given rather
     * than as its application context.
     */
    public void initWithName(Context context, String databaseName) {
        this.dbHelper = DownloadDbHelper.createWithName(context, databaseName);
        synchronized (PlayerDownloadDao.class) {
            if (this.database == null) {
                this.database = this.dbHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Requires database to be non-null, since isOpen is called on it before any reopen. Removes
     * every row of the current user name.
     */
    public void deleteCurrentUser() {
        if (!this.database.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        this.database.delete(TABLE_NAME, "loginUserName=?", new String[]{UserSession.getUserName()});
    }

    /**
     * Returns the number of rows removed for this lesson and the current user. Any exception,
     * including an unset helper, is printed and turned into -1.
     */
    public int delete(LessonInfoBean lessonInfoBean) {
        try {
            SQLiteDatabase sQLiteDatabase = this.database;
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                this.database = this.dbHelper.getWritableDatabase();
            }
            return this.database.delete(TABLE_NAME, "lessonId=? and loginUserName=?", new String[]{lessonInfoBean.getLessonId(), UserSession.getUserName()});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Unlike delete, an exception here reaches the caller.
     */
    public void deleteByCourse(String courseId) {
        if (this.database == null || !this.database.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        this.database.delete(TABLE_NAME, "courseId=? and loginUserName=?", new String[]{courseId, UserSession.getUserName()});
    }

    /**
     * Deletes the lessons one by one inside a single transaction. Like deleteCurrentUser, it needs
     * database to be non-null.
     */
    public void deleteLessons(List<LessonInfoBean> lessonInfoBeans) {
        int result = 1;
        if (!this.database.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        this.database.beginTransaction();
        try {
            Iterator<LessonInfoBean> it = lessonInfoBeans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // A negative count stops the loop. Because the transaction is then not marked
                // successful, endTransaction rolls back every deletion already made in this batch.
                if (this.database.delete(TABLE_NAME, "lessonId=? and loginUserName=?", new String[]{it.next().getLessonId(), UserSession.getUserName()}) < 0) {
                    result = 0;
                    break;
                }
            }
            if (result != 0) {
                this.database.setTransactionSuccessful();
            }
        } finally {
            // Runs even when a delete throws, so the transaction is always closed; a thrown
            // exception rolls back the batch and reaches the caller.
            this.database.endTransaction();
        }
    }

    public static final String QUALITY = "quality";

    public static final String FORMAT = "format";

    /**
     * Duration and size are stored as text and parsed back by readCursor. Progress and status are
     * integers.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " +
            TABLE_NAME + " (id integer primary key autoincrement," +
            "vid text," +
            "loginUserName text," +
            "courseId text," +
            "lessonId text," +
            "duration text," +
            "size text," +
            "progress integer," +
            "status integer," +
            "path text," +
            QUALITY + " text," +
            FORMAT + " text)";

    /**
     * Every query is limited to one login user name, so users sharing the device see only their
     * own downloads.
     */
    public static final String SELECT_BY_USER = "select * from " + TABLE_NAME + " where loginUserName=?";

    public static final String SELECT_BY_USER_COURSE = "select * from " + TABLE_NAME + " where loginUserName=? and courseId=?";

    public static final String SELECT_BY_USER_COURSE_STATUS = "select * from " + TABLE_NAME + " where loginUserName=? and courseId=? and status=?";

    public static final String SELECT_BY_USER_LESSON = "select * from " + TABLE_NAME + " where loginUserName=? and lessonId=?";

    public static final String SELECT_BY_USER_STATUS = "select * from " + TABLE_NAME + " where loginUserName=? and status=?";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_VID = "vid";

    public static final String COLUMN_LOGIN_USER_NAME = "loginUserName";

    public static final String COLUMN_COURSE_ID = "courseId";

    public static final String COLUMN_LESSON_ID = "lessonId";

    public static final String COLUMN_DURATION = "duration";

    public static final String COLUMN_SIZE = "size";

    public static final String COLUMN_PROGRESS = "progress";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_PATH = "path";

    /**
     * Values as read by readCursor: 1 to 5 map to Prepare, Wait, Start, Stop and Complete, 6 maps
     * to Error, and anything else reads as Wait.
     */
    public static final int STATUS_PREPARE = 1;

    public static final int STATUS_WAIT = 2;

    public static final int STATUS_START = 3;

    public static final int STATUS_STOP = 4;

    public static final int STATUS_COMPLETE = 5;


    /**
     * Builds the offline chapter list in the order of the course's full lesson JSON, keeping only
     * lessons that have a row for this user. An empty JSON string gives an empty list.
     */
    public ArrayList<CourseItem> buildDownloadedCourseItems(CourseItemInfo courseItemInfo) {
        if (TextUtils.isEmpty(courseItemInfo.getLessonFullList())) {
            return new ArrayList();
        }
        HashMap<String, LessonInfoBean> mLessonMap = queryLessonMapByCourse(courseItemInfo.getCourseId());
        Set<String> downloadLessonIDSet = mLessonMap.keySet();
        List<CourseItem> preItemList = (List) new Gson().fromJson(courseItemInfo.getLessonFullList(), new TypeToken<List<CourseItem>>() {
        }.getType());
        ArrayList<CourseItem> result = new ArrayList<>();
        // The output has one new item per source chapter, and each lesson keeps its position in
        // the full chapter. For example, if chapter 0 holds A, B and C and only B is stored, the
        // output has chapter 0 with just B at lessonIndex 1.
        for (int i = 0; i < preItemList.size(); i++) {
            CourseItem cloneItem = new CourseItem();
            cloneItem.setTitle(preItemList.get(i).getChapterTitle());
            cloneItem.setChapterIndex(i);
            List<LessonInfoBean> lessonListNew = new ArrayList<>();
            List<LessonInfoBean> lessonListOld = preItemList.get(i).getLessonList();

            for (int j = 0; j < lessonListOld.size(); j++) {
                if (downloadLessonIDSet.contains(lessonListOld.get(j).getLessonId())) {
                    // Copies the stored download fields onto the parsed lesson while keeping its
                    // title, then tags it with the course title from the chapter entry and its
                    // chapter and lesson index.
                    lessonListOld.get(j).setDataWithOutTitle(mLessonMap.get(lessonListOld.get(j).getLessonId()));
                    lessonListOld.get(j).setCourseTitle(preItemList.get(i).getTitle());
                    lessonListOld.get(j).setChapterIndex(i);
                    lessonListOld.get(j).setLessonIndex(j);
                    lessonListNew.add(lessonListOld.get(j));
                }
            }
            cloneItem.setLessonList(lessonListNew);
            // Chapters with no downloaded lesson are left out, so output positions can differ from
            // chapterIndex.
            if (cloneItem.getLessonList() != null && cloneItem.getLessonList().size() > 0) {
                result.add(cloneItem);
            }
        }
        return result;
    }

    /**
     * Unlike buildDownloadedCourseItems, the outer loop runs over the stored rows, so the result
     * follows database row order. Each item holds exactly one lesson.
     */
    public ArrayList<CourseItem> buildCourseItemsFromDb(CourseItemInfo courseItemListFromDb) {
        if (TextUtils.isEmpty(courseItemListFromDb.getLessonFullList())) {
            return new ArrayList<>();
        }
        List<LessonInfoBean> downloadLessonList = queryByCourse(courseItemListFromDb.getCourseId());
        List<CourseItem> preItemList = (List) new Gson().fromJson(courseItemListFromDb.getLessonFullList(), new TypeToken<List<CourseItem>>() {
        }.getType());

        ArrayList<CourseItem> result = new ArrayList<>();
        // For each stored lesson, every chapter is scanned. A lesson found in one chapter yields
        // one item, so two downloads from the same chapter give two separate items for that
        // chapter.
        for (LessonInfoBean downloadLesson : downloadLessonList) {
            for (int i = 0; i < preItemList.size(); i++) {
                CourseItem cloneItem = new CourseItem();
                cloneItem.setChapterIndex(i);
                List<LessonInfoBean> lessonListNew = new ArrayList<>();
                List<LessonInfoBean> lessonListOld = preItemList.get(i).getLessonList();
                if (!TextUtils.isEmpty(preItemList.get(i).getChapterTitle())) {
                    cloneItem.setChapterTitle(preItemList.get(i).getChapterTitle());
                }
                for (int j = 0; j < lessonListOld.size(); j++) {
                    LessonInfoBean oldLesson = lessonListOld.get(j);
                    // The stored bean itself is changed: it takes the title from the full list and
                    // its chapter and lesson index, and the same bean is what the item holds.
                    if (downloadLesson.getLessonId().equals(oldLesson.getLessonId())) {
                        downloadLesson.setLessonTitle(oldLesson.getLessonTitle());
                        downloadLesson.setChapterIndex(i);
                        downloadLesson.setLessonIndex(j);
                        lessonListNew.add(downloadLesson);
                        cloneItem.setLessonList(lessonListNew);
                        break;
                    }
                    cloneItem.setLessonList(lessonListNew);
                }
                // Chapters that do not contain this lesson end with an empty or unset list and are
                // skipped.
                if (cloneItem.getLessonList() != null && cloneItem.getLessonList().size() > 0) {
                    result.add(cloneItem);
                }
            }
        }
        return result;
    }

    /**
     * Inserts only when the current user has no row for the lesson; otherwise it rewrites that row
     * through updateRecord. countByLesson reopens the database first, so database is open by the
     * time insert runs.
     */
    public long insert(LessonInfoBean entity) {
        if (countByLesson(entity.getLessonId()) <= 0) {
            ContentValues values = new ContentValues();
            values.put("courseId", entity.getmCourseId());
            values.put("loginUserName", UserSession.getUserName());
            values.put("lessonId", entity.getLessonId());
            values.put("duration", Long.valueOf(entity.getDuration()));
            values.put("size", entity.getSize());
            if (entity.getVidAuth() != null) {
                values.put("vid", entity.getVidAuth().getVid());
            }
            values.put("progress", Integer.valueOf(entity.getProgress()));
            values.put("status", Integer.valueOf(entity.getStatus().ordinal()));
            values.put("quality", entity.getQuality());
            values.put("format", entity.getFormat());
            values.put("path", entity.getSavePath());
            // Returns the new row id, or -1 when SQLite rejects the insert. The update branch
            // instead returns the count of rows changed, cast to long.
            return this.database.insert(TABLE_NAME, null, values);
        }
        return (long) updateRecord(entity);
    }

    /**
     * Returns an empty list when nobody is logged in. Otherwise it returns every row of the
     * current user, read and possibly corrected by readCursor.
     */
    public List<LessonInfoBean> queryAll() {
        if (!UserSession.isLoggedIn()) {
            return new ArrayList<>();
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER, new String[]{UserSession.getUserName()});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }


    /**
     * Errors, such as an unset helper, are printed and give an empty list.
     */
    public List<LessonInfoBean> queryByCourse(String courseId) {
        try {
            if (!UserSession.isLoggedIn()) {
                return new ArrayList();
            }
            SQLiteDatabase sQLiteDatabase = this.database;
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                this.database = this.dbHelper.getWritableDatabase();
            }
            Cursor cursor = this.database.rawQuery(SELECT_BY_USER_COURSE, new String[]{UserSession.getUserName(), courseId});
            List<LessonInfoBean> readCursor = readCursor(cursor);
            cursor.close();
            return readCursor;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public List<LessonInfoBean> queryByCourseAndStatus(String courseId, LessonInfoBean.Status status) {
        if (!UserSession.isLoggedIn()) {
            return new ArrayList<>();
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        // The status is bound as its enum ordinal in text form, matching how insert and
        // updateRecord write it.
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_COURSE_STATUS, new String[]{UserSession.getUserName(), courseId, "" + status.ordinal()});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    /**
     * Keys the rows by lesson id. If two rows share an id, the one read later replaces the earlier
     * one. Errors give an empty map.
     */
    public HashMap<String, LessonInfoBean> queryLessonMapByCourse(String courseId) {
        try {
            if (!UserSession.isLoggedIn()) {
                return new HashMap();
            }
            SQLiteDatabase sQLiteDatabase = this.database;
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                this.database = this.dbHelper.getWritableDatabase();
            }
            Cursor cursor = this.database.rawQuery(SELECT_BY_USER_COURSE, new String[]{UserSession.getUserName(), courseId});
            List<LessonInfoBean> lessonlist = readCursor(cursor);
            cursor.close();
            HashMap<String, LessonInfoBean> lessonMap = new HashMap<>();
            for (int i = 0; i < lessonlist.size(); i++) {
                lessonMap.put(lessonlist.get(i).getLessonId(), lessonlist.get(i));
            }
            return lessonMap;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap();
        }
    }

    /**
     * Same map as queryLessonMapByCourse, built from queryByCourse, which already handles errors
     * and the logged-out case.
     */
    public HashMap<String, LessonInfoBean> buildLessonMap(String courseId) {
        List<LessonInfoBean> downloadLessonList = queryByCourse(courseId);
        HashMap<String, LessonInfoBean> lessonMap = new HashMap<>();
        for (int i = 0; i < downloadLessonList.size(); i++) {
            lessonMap.put(downloadLessonList.get(i).getLessonId(), downloadLessonList.get(i));
        }
        return lessonMap;
    }

    // Completed rows whose file no longer exists are marked as deleted and written back.
    public final List<LessonInfoBean> readCursor(Cursor cursor) {
        List<LessonInfoBean> list = new ArrayList<>();
        try {
            // An empty result is closed here and gives an empty list; callers close the cursor
            // again afterwards.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                while (cursor.moveToNext()) {
                    LessonInfoBean lessonInfoBean = new LessonInfoBean();
                    lessonInfoBean.setVid(cursor.getString(cursor.getColumnIndex("vid")));
                    lessonInfoBean.setmCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
                    lessonInfoBean.setLessonId(cursor.getString(cursor.getColumnIndex("lessonId")));
                    // A null or non-numeric duration, or a bad size below, throws. The catch at
                    // the end then stops reading and returns only the rows built so far.
                    lessonInfoBean.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex("duration"))));
                    String sizeTemp = cursor.getString(cursor.getColumnIndex("size"));
                    float size = 0.0f;
                    if (!TextUtils.isEmpty(sizeTemp)) {
                        size = Float.parseFloat(sizeTemp);
                    }
                    lessonInfoBean.setSize(size);
                    lessonInfoBean.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
                    int statusTemp = cursor.getInt(cursor.getColumnIndex("status"));
                    String pathTemp;
                    // For a stored 5, only the save path from this check survives: the path if the
                    // file exists, otherwise an empty path. The status set here is replaced by the
                    // switch and the check below.
                    if (statusTemp == 5) {
                        pathTemp = cursor.getString(cursor.getColumnIndex("path"));
                        if (!TextUtils.isEmpty(pathTemp) && new File(pathTemp).exists()) {
                            lessonInfoBean.setSavePath(cursor.getString(cursor.getColumnIndex("path")));
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Complete);
                        } else {
                            lessonInfoBean.setSavePath("");
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Delete);
                        }
                    }
                    lessonInfoBean.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                    lessonInfoBean.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                    switch (statusTemp) {
                        case STATUS_PREPARE /*1*/:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Prepare);
                            break;
                        case STATUS_WAIT /*2*/:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Wait);
                            break;
                        case STATUS_START /*3*/:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Start);
                            break;
                        case STATUS_STOP /*4*/:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Stop);
                            break;
                        case STATUS_COMPLETE /*5*/:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Complete);
                            break;
                        case 6:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Error);
                            break;
                        default:
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Wait);
                            break;
                    }
                    // A completed row whose file is missing ends as Delete with an empty path and
                    // is written back at once. A later read therefore finds the status column no
                    // longer 5, so it does not pass through this check again.
                    if (statusTemp == 5) {
                        pathTemp = cursor.getString(cursor.getColumnIndex("path"));
                        if (TextUtils.isEmpty(pathTemp) || !new File(pathTemp).exists()) {
                            lessonInfoBean.setSavePath("");
                            lessonInfoBean.setStatus(LessonInfoBean.Status.Delete);
                            updateRecord(lessonInfoBean);
                        }
                    }
                    list.add(lessonInfoBean);
                }
            }
        } catch (Exception e) {
            // A failure also skips the row being built, so the returned list may be shorter than
            // the cursor.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns empty only when no helper exists. Unlike queryPrepared, it does not check the login
     * state before querying status 5.
     */
    public List<LessonInfoBean> queryCompleted() {
        ArrayList<LessonInfoBean> arrayList = new ArrayList<>();
        if (this.dbHelper == null) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_STATUS, new String[]{UserSession.getUserName(), "5"});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    public List<LessonInfoBean> queryDownloading() {
        ArrayList<LessonInfoBean> arrayList = new ArrayList<>();
        if (this.dbHelper == null) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_STATUS, new String[]{UserSession.getUserName(), "3"});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    /**
     * Counts the current user's rows for the lesson; insert relies on it to avoid a second row per
     * user and lesson.
     */
    public int countByLesson(String lessonId) {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_LESSON, new String[]{UserSession.getUserName(), lessonId});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Also returns empty when nobody is logged in, before touching the database.
     */
    public List<LessonInfoBean> queryPrepared() {
        ArrayList<LessonInfoBean> arrayList = new ArrayList<>();
        if (this.dbHelper == null) {
            return arrayList;
        }
        if (!UserSession.isLoggedIn()) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_STATUS, new String[]{UserSession.getUserName(), "1"});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    public List<LessonInfoBean> queryStopped() {
        ArrayList<LessonInfoBean> arrayList = new ArrayList<>();
        if (this.dbHelper == null) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_STATUS, new String[]{UserSession.getUserName(), "4"});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    public List<LessonInfoBean> queryWaiting() {
        ArrayList<LessonInfoBean> arrayList = new ArrayList<>();
        if (this.dbHelper == null) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        Cursor cursor = this.database.rawQuery(SELECT_BY_USER_STATUS, new String[]{UserSession.getUserName(), "2"});
        List<LessonInfoBean> readCursor = readCursor(cursor);
        cursor.close();
        return readCursor;
    }

    public int update(LessonInfoBean entity) {
        return updateRecord(entity);
    }

    /**
     * Returns -1 without touching the database when the current user name is empty. It uses
     * database without reopening it, so the caller must have it open.
     */
    public final int updateRecord(LessonInfoBean entity) {
        if (StringUtils2.isEmpty(UserSession.getUserName())) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("courseId", entity.getmCourseId());
        values.put("loginUserName", UserSession.getUserName());
        values.put("lessonId", entity.getLessonId());
        values.put("duration", Long.valueOf(entity.getDuration()));
        values.put("size", entity.getSize());
        // With no vid auth, the vid column is left out of the values and keeps its stored value.
        if (entity.getVidAuth() != null) {
            values.put("vid", entity.getVidAuth().getVid());
        }
        values.put("progress", Integer.valueOf(entity.getProgress()));
        values.put("status", Integer.valueOf(entity.getStatus().ordinal()));
        values.put("quality", entity.getQuality());
        values.put("format", entity.getFormat());
        values.put("path", entity.getSavePath());
        // Rewrites every row matching the lesson and user and returns how many changed; 0 means
        // the row did not exist.
        return this.database.update(TABLE_NAME, values, " lessonId=? and loginUserName=?", new String[]{entity.getLessonId(), UserSession.getUserName()});
    }

}

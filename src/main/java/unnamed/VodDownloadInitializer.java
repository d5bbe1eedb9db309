/*
 * Keeps the courses the user downloaded in a SQLite table, one row per course and user, behind one
 * shared instance. init must run before start, because start opens the database with the saved
 * application context. start must run before any insert, delete or query, since they all use the
 * database it sets. Every read and write filters on UserSession's current user name, so each user
 * sees only their own rows; query turns cursor rows into CourseItemInfo objects.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;

/**
 * The courses the signed-in user downloads, one row per course in a table of the lesson download
 * database; init takes the context, start opens the database.
 */
public class VodDownloadInitializer {
    public static final String TABLE_NAME = "course_download_info";
    /**
     * Because of if not exists, start can run on every launch without failing on an existing
     * table. id is only the row key; look-ups go by courseId and user.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " (id integer primary key autoincrement, loginUserName text, courseId text, courseName text,"
            + " pathId text, courseCover text, lessonFullList text)";

    private static final VodDownloadInitializer INSTANCE = new VodDownloadInitializer();
    private Context context;
    private SQLiteDatabase database;

    public static VodDownloadInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application context rather than the caller's, so the long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void start() {
        database = DownloadDbHelper.create(context).getWritableDatabase();
        database.execSQL(CREATE_TABLE_SQL);
    }

    /** Stores the course, replacing the user's earlier row for it. */
    public void insert(CourseItemInfo info) {
        // courseId is not unique in the table, so deleting first makes a repeated insert replace
        // the user's row instead of adding another.
        delete(info.getCourseId());
        ContentValues values = new ContentValues();
        values.put("loginUserName", UserSession.getUserName());
        values.put("courseId", info.getCourseId());
        values.put("courseName", info.getmCourseName());
        values.put("pathId", info.getPathId());
        values.put("courseCover", info.getCourseCover());
        values.put("lessonFullList", info.getLessonFullList());
        database.insert(TABLE_NAME, null, values);
    }

    public void delete(String courseId) {
        database.delete(TABLE_NAME, "courseId=? and loginUserName=?", new String[]{courseId, UserSession.getUserName()});
    }

    /** Removes the courses and their lesson rows. */
    public void deleteCourses(Activity activity, List<CourseItemInfo> courses) {
        for (CourseItemInfo course : courses) {
            delete(course.getCourseId());
            // Each course's lesson rows are removed through PlayerDownloadDao as well as its own
            // row.
            PlayerDownloadDao.getInstance().deleteByCourse(course.getCourseId());
        }
    }

    public CourseItemInfo queryCourseByCourseId(String courseId) {
        List<CourseItemInfo> courses = query("select * from " + TABLE_NAME + " where loginUserName=? and courseId=?",
                new String[]{UserSession.getUserName(), courseId});
        // Returns only the first match, or null when the user has no row for that course.
        return courses.isEmpty() ? null : courses.get(0);
    }

    public List<CourseItemInfo> getCourseList() {
        return query("select * from " + TABLE_NAME + " where loginUserName=?", new String[]{UserSession.getUserName()});
    }

    private List<CourseItemInfo> query(String sql, String[] args) {
        List<CourseItemInfo> courses = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            CourseItemInfo info = new CourseItemInfo();
            // Columns are found by name, so the column order of select * does not matter; id and
            // loginUserName are not copied into the result.
            info.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
            info.setmCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
            info.setPathId(cursor.getString(cursor.getColumnIndex("pathId")));
            info.setCourseCover(cursor.getString(cursor.getColumnIndex("courseCover")));
            info.setLessonFullList(cursor.getString(cursor.getColumnIndex("lessonFullList")));
            courses.add(info);
        }
        cursor.close();
        return courses;
    }
}

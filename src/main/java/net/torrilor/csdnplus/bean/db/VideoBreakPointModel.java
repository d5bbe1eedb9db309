/*
 * A DBFlow BaseModel holding a break point for a course, lesson and lecturer, with the three ids
 * stored as strings and the point stored as a long, each with a getter and setter.
 */
package net.torrilor.csdnplus.bean.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class VideoBreakPointModel extends BaseModel {
    private String courseId;
    private String lessonId;
    private String lecturerId;
    /**
     * A long that reads 0 until set, the same value as a point at the very start.
     */
    private long breakPoint;

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public long getBreakPoint() {
        return breakPoint;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public void setBreakPoint(long breakPoint) {
        this.breakPoint = breakPoint;
    }
}

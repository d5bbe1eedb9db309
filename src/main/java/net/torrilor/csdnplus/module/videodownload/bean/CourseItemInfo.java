/*
 * Serializable record of one course entry: its id, name, path id and cover, a progress value, a
 * byte size, and its lesson list kept both as a string and as bean objects. Identity for equals
 * and hashCode rests on the course id alone, so collections treat two entries with the same id as
 * one course. A Parcel constructor restores most fields in a fixed order.
 */
package net.torrilor.csdnplus.module.videodownload.bean;

import android.os.Parcel;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.bean.course.LessonInfoBean;

public class CourseItemInfo implements Serializable {

    private static final String TAG = "CourseItemInfo";
    private String mCourseId;// 课程id
    private String mCourseName;// 课程名称
    private String pathId;
    private String courseCover;
    private int mProgress = 0;// 下载进度
    private long mSize;// 文件大小或下载大小
    private String lessonFullList; // 课程内容列表字符串
    private List<LessonInfoBean> lessonList; // 课程内容列表

    private boolean isCanPlay;
    private boolean isSelected;

    public CourseItemInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // 课程id和课程名称均不为空时，以课程id是否相同判断是否同一个课程
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // An entry with an empty id or name equals nothing but itself, even another entry with the
        // same id. The other side's name is never checked.
        if (TextUtils.isEmpty(mCourseId) || TextUtils.isEmpty(mCourseName)) {
            return false;
        }

        CourseItemInfo curCourse = (CourseItemInfo) obj;
        if (!mCourseId.equals(curCourse.getCourseId())) {
            return false;
        }
        return true;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public boolean getIsCanPlay() {
        return isCanPlay;
    }

    public String getLessonFullList() {
        return lessonFullList;
    }

    public List<LessonInfoBean> getLessonList() {
        return lessonList;
    }

    public String getPathId() {
        return pathId;
    }

    public int getProgress() {
        return mProgress;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Truncates to whole kilobytes first, then switches to megabytes at 1024K. For example,
     * 500,000 bytes gives 488K, and 3,145,728 bytes gives 3072K, which becomes 3.0M. The megabyte
     * value is an unrounded float, so 1025K prints as 1.0009766M.
     */
    public String getSizeStr() {
        String sizeStr = "";
        int sizeIntK = (int) (mSize / 1024.0F);
        if (sizeIntK < 1024) {
            sizeStr = sizeIntK + "K";
        } else {
            float sizeF = sizeIntK / 1024.0F;
            sizeStr = sizeF + "M";
        }
        return sizeStr;
    }

    public String getmCourseName() {
        return mCourseName;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id gives a fixed hash instead of throwing.
        return Arrays.hashCode(new Object[]{mCourseId});
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public void setIsCanPlay(boolean value) {
        isCanPlay = value;
    }

    public void setLessonFullList(String lessonFullList) {
        this.lessonFullList = lessonFullList;
    }

    public void setLessonList(List<LessonInfoBean> lessonList) {
        this.lessonList = lessonList;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSize(long size) {
        mSize = size;
    }


    public void setmCourseName(String mCourseName) {
        this.mCourseName = mCourseName;
    }

    /**
     * Reads in the exact order the writer used: id, path id, progress, lesson string, name, cover,
     * size, and then the selected flag as a byte. Reordering any read corrupts every later one.
     * The lesson bean list and the play flag are not restored, so they stay null and false.
     */
    public CourseItemInfo(Parcel in) {
        mCourseId = in.readString();
        pathId = in.readString();
        mProgress = in.readInt();
        lessonFullList = in.readString();
        mCourseName = in.readString();
        courseCover = in.readString();
        mSize = in.readLong();
        isSelected = in.readByte() != 0;
    }
}

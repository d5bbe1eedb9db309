/*
 * Describes one entry of a course outline, which can be a section or a lesson. The lessons list
 * nests more LessonsBean objects, so a section holds its children as the same type. Besides the
 * server fields it keeps view state, isExpand and isPlaying, which the setters change freely.
 * Every member is a plain getter or setter with no checks and no copies.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class LessonsBean {
    /**
     * Separate from syllabusTitle; each has its own getter and setter, so the two can hold
     * different text.
     */
    private String cacheSyllabusTitle;
    private String lesson_title;
    private String course_id;
    /**
     * Kept as text next to the numeric videotime_count. The two are set independently, and nothing
     * here keeps them in step.
     */
    private String videotime;
    private long videotime_count;
    /**
     * Stored as a string rather than a boolean, so its value is whatever text was set.
     */
    private String isfree;
    private String lesson_id;
    private int lesson_pos;
    private int lessons_count;
    /**
     * A self-referencing child list that is null until set. getLessons returns the stored list
     * itself, so changes made through it show up in this bean.
     */
    private List<LessonsBean> lessons;
    private int section_index;
    private int syllabusId;
    private String syllabusTitle;
    private int upload_finish;
    /**
     * View-only state with a default of false; it is toggled through setExpand.
     */
    private boolean isExpand;
    /**
     * Defaults to false and changes only through setPlaying.
     */
    private boolean isPlaying;

    public String getCacheSyllabusTitle() {
        return cacheSyllabusTitle;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getIsfree() {
        return isfree;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public int getLesson_pos() {
        return lesson_pos;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public int getLessons_count() {
        return lessons_count;
    }

    public int getSection_index() {
        return section_index;
    }

    public int getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusTitle() {
        return syllabusTitle;
    }

    public int getUpload_finish() {
        return upload_finish;
    }

    public String getVideotime() {
        return videotime;
    }

    public long getVideotime_count() {
        return videotime_count;
    }

    /**
     * Follows the JavaBeans boolean form, with isExpand paired to setExpand, so bean tools see a
     * property named expand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCacheSyllabusTitle(String cacheSyllabusTitle) {
        this.cacheSyllabusTitle = cacheSyllabusTitle;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLesson_pos(int lesson_pos) {
        this.lesson_pos = lesson_pos;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    /**
     * Keeps the given list reference directly; null is accepted.
     */
    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public void setLessons_count(int lessons_count) {
        this.lessons_count = lessons_count;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSection_index(int section_index) {
        this.section_index = section_index;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setSyllabusTitle(String syllabusTitle) {
        this.syllabusTitle = syllabusTitle;
    }

    public void setUpload_finish(int upload_finish) {
        this.upload_finish = upload_finish;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public void setVideotime_count(long videotime_count) {
        this.videotime_count = videotime_count;
    }
}

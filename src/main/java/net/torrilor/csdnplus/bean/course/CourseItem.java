/*
 * One chapter of a course view: a chapter title, a title, its lessons, an expand flag and a
 * chapter index, each filled through a setter. expand starts false and is flipped with setExpand.
 * getLessonList returns the stored list itself, so changes to it show in this item.
 */
package net.torrilor.csdnplus.bean.course;

import java.io.Serializable;
import java.util.List;

public class CourseItem implements Serializable {
    private String chapterTitle;
    private List<LessonInfoBean> lessonList;
    private String title;
    private boolean expand;
    private int chapterIndex;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public List<LessonInfoBean> getLessonList() {
        return lessonList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setLessonList(List<LessonInfoBean> lessonList) {
        this.lessonList = lessonList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}

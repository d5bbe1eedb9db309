/*
 * Models a lesson listing: a favourite flag, a syllabus flag, the newest lesson as a
 * BreakPointBean and the full lesson list as LessonsBean entries. Each field has a plain getter
 * and setter.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VideoCatalogueBean {

    /**
     * is_favorate : 1
     * newest : {"lesson_id":"966","lesson_title":"什么是JVM？"}
     * is_syllabus : 0
     * data : [{"lesson_sort":1,"lesson_id":969,"lesson_title":"计算机编程语言"},{"lesson_sort":2,"lesson_id":967,"lesson_title":"JVM安装使用"},{"lesson_sort":3,"lesson_id":966,"lesson_title":"什么是JVM？"},{"lesson_sort":4,"lesson_id":968,"lesson_title":"什么是JVM？"},{"lesson_sort":5,"lesson_id":968,"lesson_title":"什么是JVM？"},{"lesson_sort":6,"lesson_id":968,"lesson_title":"什么是JVM？"}]
     */

    private String is_favorate;
    /**
     * In the sample, newest has lesson_id 966, which matches the data entry with lesson_sort 3.
     * The same sample repeats lesson_id 968 three times, so an id can occur more than once in
     * data.
     */
    private BreakPointBean newest;
    /**
     * This is an int, so a missing value reads 0. is_favorate is a String and reads null instead.
     */
    private int is_syllabus;
    private List<LessonsBean> data;

    public String getIs_favorate() {
        return is_favorate;
    }

    public void setIs_favorate(String is_favorate) {
        this.is_favorate = is_favorate;
    }

    public BreakPointBean getNewest() {
        return newest;
    }

    public void setNewest(BreakPointBean newest) {
        this.newest = newest;
    }

    public int getIs_syllabus() {
        return is_syllabus;
    }

    public void setIs_syllabus(int is_syllabus) {
        this.is_syllabus = is_syllabus;
    }

    public List<LessonsBean> getData() {
        return data;
    }

    public void setData(List<LessonsBean> data) {
        this.data = data;
    }

    /**
     * Keeps lesson_id and lesson_title as strings, matching the quoted values in the newest
     * sample.
     */
    public static class BreakPointBean {
        /**
         * lesson_id : 966
         * lesson_title : 什么是JVM？
         */

        private String lesson_id;
        private String lesson_title;

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_title() {
            return lesson_title;
        }

        public void setLesson_title(String lesson_title) {
            this.lesson_title = lesson_title;
        }
    }

}

/*
 * Models a live-course listing: a link for more courses plus a list of ListBean courses. Each
 * course carries its name, begin time, lecturer username, student count, status code and name, and
 * URL. Every field is private with getters only, so the data comes from deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class LiveCourseBean implements Serializable {
    private String more_url;
    /**
     * list is null when absent, so check getList() before iterating.
     */
    private List<ListBean> list;

    public String getMore_url() {
        return more_url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String course_name;
        /**
         * The begin time arrives as a ready-made string, not a timestamp, so it cannot be compared
         * numerically.
         */
        private String begin_time_str;
        private String lecturer_csdn_username;
        /**
         * student_count is a String as well.
         */
        private String student_count;
        /**
         * The status comes as both a display name and a separate course_status code; branch on the
         * code, not on the display name.
         */
        private String course_status_name;
        private String course_status;
        private String course_url;

        public String getCourse_name() {
            return course_name;
        }

        public String getBegin_time_str() {
            return begin_time_str;
        }

        public String getLecturer_csdn_username() {
            return lecturer_csdn_username;
        }

        public String getStudent_count() {
            return student_count;
        }

        public String getCourse_status_name() {
            return course_status_name;
        }

        public String getCourse_status() {
            return course_status;
        }

        public String getCourse_url() {
            return course_url;
        }
    }
}

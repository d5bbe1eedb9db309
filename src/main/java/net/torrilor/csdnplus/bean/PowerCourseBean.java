/*
 * Holds one page of a course list: paging numbers, a time value, a jump address and the course
 * entries as nested ListBean objects. Each ListBean keeps every value as a string, including
 * numbers and prices, so callers must parse them before doing arithmetic or sorting. The class
 * only stores and returns what it is given.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class PowerCourseBean {

    private String jump_url;
    /**
     * time is an int whose unit is not fixed by this class.
     */
    private int time;
    /**
     * page and page_size are stored as given; nothing here checks that list holds at most
     * page_size entries or that page is positive.
     */
    private int page;
    private int page_size;
    /**
     * Null until set; getList returns the stored list itself, so changes made through it show in
     * this object.
     */
    private List<ListBean> list;

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One course entry. Every field is a String, so an empty or non-numeric count_num, signup_num
     * or course_price reaches callers unchanged.
     */
    public static class ListBean {

        private String course_id;
        private String start_time;
        private String count_num;
        private String course_name;
        private String course_logo;
        private String end_time;
        private String attend_msg;
        /**
         * Price as text; parsing is left to the caller, so new BigDecimal("9.90") works while a
         * malformed value throws NumberFormatException.
         */
        private String course_price;
        /**
         * id and course_id are separate fields, and nothing here ties one to the other.
         */
        private String id;
        private String signup_num;
        private String despot_course_url;
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getCount_num() {
            return count_num;
        }

        public void setCount_num(String count_num) {
            this.count_num = count_num;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_logo() {
            return course_logo;
        }

        public void setCourse_logo(String course_logo) {
            this.course_logo = course_logo;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getAttend_msg() {
            return attend_msg;
        }

        public void setAttend_msg(String attend_msg) {
            this.attend_msg = attend_msg;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSignup_num() {
            return signup_num;
        }

        public void setSignup_num(String signup_num) {
            this.signup_num = signup_num;
        }

        public String getDespot_course_url() {
            return despot_course_url;
        }

        public void setDespot_course_url(String despot_course_url) {
            this.despot_course_url = despot_course_url;
        }
    }
}

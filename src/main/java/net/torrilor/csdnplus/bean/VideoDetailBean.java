/*
 * Holds a course detail result: membership and pricing strings, course identity and logo, counts,
 * study flags, and a detail status with its error message. Each value has a plain getter and
 * setter and is stored unchecked.
 */
package net.torrilor.csdnplus.bean;

public class VideoDetailBean {
    /**
     * is_member is held as text, so it returns whatever string was set, or null when absent.
     */
    private String is_member;
    /**
     * Prices are kept as strings, so any arithmetic or comparison needs parsing first. Null means
     * the value was never set.
     */
    private String member_sale_price;
    private String course_final_price;
    private String description;
    private String course_id;
    private String course_logo;
    private String course_name;
    private String edu_url;
    private String goods_id;
    private String lecturer_id;
    private String pay_price;
    /**
     * course_count is a String while course_students is an int, so the two counts default
     * differently: null versus 0.
     */
    private String course_count;
    private int course_students;
    /**
     * Int flags default to 0, so an unset flag cannot be told from an explicit zero, unlike
     * course_detail_status.
     */
    private int is_study_course;
    private int is_big_member_course;
    /**
     * The message pairs with course_detail_status, is stored as given and is null until set.
     */
    private String course_detail_err_msg;
    /**
     * Starts at -1 rather than 0, so a status that was never set can be told apart from one set to
     * 0.
     */
    private int course_detail_status = -1;

    public int getIs_study_course() {
        return is_study_course;
    }

    public void setIs_study_course(int is_study_course) {
        this.is_study_course = is_study_course;
    }

    public String getEdu_url() {
        return edu_url;
    }

    public void setEdu_url(String edu_url) {
        this.edu_url = edu_url;
    }

    public String getCourse_final_price() {
        return course_final_price;
    }

    public void setCourse_final_price(String course_final_price) {
        this.course_final_price = course_final_price;
    }

    public String getMember_sale_price() {
        return member_sale_price;
    }

    public void setMember_sale_price(String member_sale_price) {
        this.member_sale_price = member_sale_price;
    }

    public int getCourse_detail_status() {
        return course_detail_status;
    }

    /**
     * Any int is accepted, including -1 again.
     */
    public void setCourse_detail_status(int course_detail_status) {
        this.course_detail_status = course_detail_status;
    }

    public String getCourse_detail_err_msg() {
        return course_detail_err_msg;
    }

    public void setCourse_detail_err_msg(String course_detail_err_msg) {
        this.course_detail_err_msg = course_detail_err_msg;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public int getCourse_students() {
        return course_students;
    }

    public void setCourse_students(int course_students) {
        this.course_students = course_students;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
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

    public int getIs_big_member_course() {
        return is_big_member_course;
    }

    public void setIs_big_member_course(int is_big_member_course) {
        this.is_big_member_course = is_big_member_course;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getLecturer_id() {
        return lecturer_id;
    }

    public void setLecturer_id(String lecturer_id) {
        this.lecturer_id = lecturer_id;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }
}

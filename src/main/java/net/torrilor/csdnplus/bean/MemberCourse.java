/*
 * A course entry extending BaseDataBean, with public fields for course, lecturer and pricing. Most
 * values are strings, including price, count and rate, so numeric use needs parsing. Only
 * student_count is an int and item_vip a boolean.
 */
package net.torrilor.csdnplus.bean;

public class MemberCourse extends BaseDataBean {
    public String avatar;
    public String course_id;
    public String course_name;
    public String course_logo;
    public String course_master;
    public String course_author;
    public String course_description;
    public String course_final_price;
    public String course_nickName;
    public String course_count;
    public String course_url;
    public int student_count;
    public String lecturer_csdn_username;
    public String last_post_time;
    public String digg;
    public String url;
    public boolean item_vip;
    public String course_msg;
    public String rate;
}

/*
 * Course entry for the college listings, made only of public fields. Most server values are
 * strings, prices and view or like counts among them. Lesson, student and word counts,
 * attend_status and the VIP flags are ints, so the string-typed numbers need parsing before any
 * arithmetic.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.bean.epub.EpubCategory;

public class CollegeCourseBean {
    public String begin_time_str;
    public String signup_num;
    public String id;
    public String child_cid;
    public String is_member;
    public String cover;
    public String description;
    public String attend_msg;
    public String is_show;
    public String isfree;
    public String deadline;
    public String parent_cid;
    public String lecturer_csdn_username;
    public String course_master;
    public String attend_big_member_status;
    public String end_time;
    public String course_logo;
    public String course_status_name;
    public String start_time;
    public String course_id;
    public String course_status;

    //以下字段为本地标记字段，不可删除
    public int category_id; //本地用户标识精品列表，改值为列表中的课程id，id相同则课程列表相同
    public String packageVersion; //本地标记app版本号
    public int app_course_num; //本地标记所在app内的列表id


    public String  course_url;//课程跳转url
    public String  despot_course_url;//base课程跳转url
    public String  course_final_price;//最终支付价格
    public String  course_price;//原价
    public String  button;
    public String  promotion_price;//促销价格
    public String  price;//会员生效价格
    /**
     * lesson_count and student_count are ints, while course_views and count_num nearby are
     * strings.
     */
    public int lesson_count;//课程章节数目
    public int student_count;//课程学生数目
    public String course_name;//课程名字
    public String course_views;//课程浏览次数
    public String count_num;//课程点赞量
    /**
     * An int, whereas course_status and attend_big_member_status are strings.
     */
    public int attend_status;//是否参加
    public String course_button;
    public int is_vip_free;
    public int is_ebook_vip_free;
    public String name;
    public String author_short;//课程老师简介
    public int read_words;//课程阅读量
    public int total_words;//课程数量


    /**
     * Nested epub categories carried alongside the course fields.
     */
    public List<EpubCategory> categoryList;


}

/*
 * Plain Serializable data holder for a video's linked course, with ten fields, each with a getter
 * and a setter and no checks. Numeric fields default to 0 when not set. VideoCourseHolder treats a
 * zero lesson total or view count as absent, and a price of 0 or less as no price.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.course.entity;

import java.io.Serializable;

public class CourseInfoEntity implements Serializable {

    private String course_id;//课程id，不为空则表示是课程类型
    private String course_name;//课程名称
    private String course_logo;//课程图标
    private String course_master;//课程作者
    /**
     * A double, so the "¥" text built from it always shows a decimal part, e.g. 99.0.
     */
    private double course_price;//课程价格
    private String description;//课程简介
    /**
     * A value of 0 drops the lesson part from the course info text.
     */
    private int course_lesson_total;//课程课时
    /**
     * A value of 0 drops the learner part from the course info text.
     */
    private int views;//播放数
    private String courseUrl;//购买、学习课程的url地址
    /**
     * When non-empty, it is shown as the course tag whatever the price.
     */
    private String task_name;//task名称

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getCourse_lesson_total() {
        return course_lesson_total;
    }

    public String getCourse_logo() {
        return course_logo;
    }

    public String getCourse_master() {
        return course_master;
    }

    public String getCourse_name() {
        return course_name;
    }

    public double getCourse_price() {
        return course_price;
    }

    public String getDescription() {
        return description;
    }

    public String getTask_name() {
        return task_name;
    }

    public int getViews() {
        return views;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_lesson_total(int course_lesson_total) {
        this.course_lesson_total = course_lesson_total;
    }

    public void setCourse_logo(String course_logo) {
        this.course_logo = course_logo;
    }

    public void setCourse_master(String course_master) {
        this.course_master = course_master;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_price(double course_price) {
        this.course_price = course_price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setViews(int views) {
        this.views = views;
    }

}

/*
 * Plain serializable holder for one course's details as shown on the video detail course card,
 * with a getter and a setter for each of its ten fields and no checks on the values.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.course.entity;

import java.io.Serializable;

public class HuoshanCourseInfoEntity implements Serializable {
    /**
     * Address that UrlRouter opens when the course card is tapped.
     */
    private String courseUrl;
    /**
     * When this is null or judged empty by StringUtils2.isEmpty, the course holder hides the whole
     * card.
     */
    private String course_id;
    /**
     * A value of zero leaves the lesson part, and the separator, out of the card's info line.
     */
    private int    course_lesson_total;
    private String course_logo;
    private String course_master;
    private String course_name;
    /**
     * Only a value above zero shows the price label; zero or a negative value hides it.
     */
    private double course_price;
    private String description;
    /**
     * Shown as the tag label whenever it is non-empty, whatever the price.
     */
    private String task_name;
    /**
     * A value of zero leaves the learner part out of the card's info line.
     */
    private int    views;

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

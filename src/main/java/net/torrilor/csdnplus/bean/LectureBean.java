/*
 * Holds a lecturer's image url, introduction text and real name, each with a plain getter and
 * setter.
 */
package net.torrilor.csdnplus.bean;

public class LectureBean {

    /**
     * All three are private strings and stay null until set.
     */
    private String lecture_image;
    private String introduce;
    private String realname;

    public String getLecture_image() {
        return lecture_image;
    }

    public void setLecture_image(String lecture_image) {
        this.lecture_image = lecture_image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}

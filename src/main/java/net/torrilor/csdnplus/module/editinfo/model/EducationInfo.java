/*
 * Serializable bean for one education entry: profession and school names, a school id, int degree
 * and status codes, a start and end held as longs, and an image string, each with a plain getter
 * and setter.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

public class EducationInfo implements Serializable {

    private String profession;
    private int degree;
    private int schoolId;
    private String school;
    /**
     * Start and end are stored as raw longs, with no conversion, and are 0 when unset.
     */
    private long start;
    private long end;
    private int status;
//    学历图标
    private String img;

    public int getDegree() {
        return degree;
    }

    public long getEnd() {
        return end;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public long getStart() {
        return start;
    }

    /**
     * The int getters return 0 for a code that was never set.
     */
    public int getStatus() {
        return status;
    }

    public String getImg() {
        return img;
    }

    public String getProfession() {
        return profession;
    }

    public String getSchool() {
        return school;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Stored as given, and read back unchanged by getImg.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

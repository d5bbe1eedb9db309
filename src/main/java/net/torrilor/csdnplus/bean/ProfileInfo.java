/*
 * Holds a user's profile: text fields for skills, current job, industry, self description, real
 * name and avatar, plus arrays of work and education entries. The top-level fields are read-only
 * through getters, while the nested Work and Edu entries expose public fields. getWork and getEdu
 * return the stored arrays themselves, so changes to their elements show in this object.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ProfileInfo implements Serializable {
    private String skills;
    private String curjob;
    private String industry;
    private String selfdesc;
    private Work[] work;
    private Edu[] edu;
    private String realname;
    private String avatar;

    public String getSkills() {
        return skills;
    }

    public String getCurjob() {
        return curjob;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSelfdesc() {
        return selfdesc;
    }

    public Work[] getWork() {
        return work;
    }

    public Edu[] getEdu() {
        return edu;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public static class Work implements Serializable {
        public int workid;
        public String workbegindate;
        public String workenddate;
        public String orgname;
        public int orgid;
        public String job;
        public String workdesc;
    }

    public static class Edu implements Serializable {
        public int eduid;
        public String edustartdate;
        public String eduenddate;
        public String majorstr;
        public int degree;
        public String schoolname;
    }
}

/*
 * Carries a user's profile record (identity, location, education, work and avatar data), mostly as
 * strings. The accessors are plain field reads and writes with no validation or conversion, and
 * not every field has both. Dates such as birthday, lastupdatedate and workstartdate stay as
 * unparsed strings.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class PersonInfoBean {
    private String avatarurl;
    private String birthday;
    private String card;
    private String city;
    private String companyintro;
    private String country;
    private String csdnid;
    private String curcompany;
    private String curjob;
    /**
     * district, ethnic and maritalstatus are Object-typed, so their getters return whatever was
     * assigned, or null when nothing was.
     */
    private Object district;
    private String edudegreeStr;
    private Object ethnic;
    /**
     * An int that defaults to 0 when unset; this class defines no mapping from numbers to gender
     * values.
     */
    private int gender;
    private String gradschool;
    /**
     * An unbounded wildcard list, so its elements can be read only as Object, and nothing typed
     * can be added through this reference.
     */
    private List<?> homepage;
    private String hukou;
    private String industrytype;
    private String lastupdatedate;
    private Object maritalstatus;
    private int nextupnickspan;
    private String nickname;
    private String originalAvatarUrl;
    private String province;
    private String qrcodeattachurl;
    private String realname;
    private String registerurl;
    private String selfdesc;
    private String selfdomain;
    private String teamsize;
    private String workstartdate;

    /**
     * Returns avatarurl, not originalAvatarUrl; the latter has only a setter here.
     */
    public String getAvatarurl() {
        return this.avatarurl;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCsdnid() {
        return this.csdnid;
    }

    public String getCurcompany() {
        return this.curcompany;
    }

    public String getCurjob() {
        return this.curjob;
    }

    public Object getDistrict() {
        return this.district;
    }

    /**
     * Named getEdudegree but returns edudegreeStr; this class has no setter for that field.
     */
    public String getEdudegree() {
        return this.edudegreeStr;
    }

    public int getGender() {
        return this.gender;
    }

    public String getGradschool() {
        return this.gradschool;
    }

    public String getIndustrytype() {
        return this.industrytype;
    }

    public String getLastupdatedate() {
        return this.lastupdatedate;
    }

    public Object getMaritalstatus() {
        return this.maritalstatus;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRealname() {
        return this.realname;
    }

    public String getSelfdesc() {
        return this.selfdesc;
    }

    public String getTeamsize() {
        return this.teamsize;
    }

    public String getWorkstartdate() {
        return this.workstartdate;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCsdnid(String csdnid) {
        this.csdnid = csdnid;
    }

    public void setCurcompany(String curcompany) {
        this.curcompany = curcompany;
    }

    public void setCurjob(String curjob) {
        this.curjob = curjob;
    }

    public void setDistrict(Object district) {
        this.district = district;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradschool(String gradschool) {
        this.gradschool = gradschool;
    }

    public void setIndustrytype(String industrytype) {
        this.industrytype = industrytype;
    }

    public void setLastupdatedate(String lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public void setMaritalstatus(Object maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Writes originalAvatarUrl, which getAvatarurl does not read.
     */
    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * registerurl has a setter but no getter in this class.
     */
    public void setRegisterurl(String registerurl) {
        this.registerurl = registerurl;
    }

    public void setSelfdesc(String selfdesc) {
        this.selfdesc = selfdesc;
    }

    public void setTeamsize(String teamsize) {
        this.teamsize = teamsize;
    }

    public void setWorkstartdate(String workstartdate) {
        this.workstartdate = workstartdate;
    }
}

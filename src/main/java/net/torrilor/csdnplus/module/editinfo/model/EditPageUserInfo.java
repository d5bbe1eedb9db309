/*
 * Serializable bean holding the editable profile of one user: strings for names, description,
 * dates and display labels, ints for gender and region codes, two nested limit objects and three
 * auditing flags. Each accessor reads or writes exactly one field, with no validation and no
 * syncing between related fields.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

public class EditPageUserInfo implements Serializable {

    private String username;
    private String nickname;
    private String avatarurl;
    private String selfdesc;
//    性别
    private int gender;
    private String genderStr;
    private String birthday;
    /**
     * Province and city are each kept both as an int code and as a String label, and the two are
     * not kept consistent with each other.
     */
    private int province;
    private int city;
    private String provinceStr;
    private String cityStr;
//    开始工作时间
    private String workstartdate;

    /**
     * Kept as an unparsed String, like birthday and workstartdate.
     */
    private String updateNicknameDate;

    /**
     * Both limit objects are null until they are set.
     */
    private SelfDescLimit selfDescLimit;
    private AvatarUrlLimit avatarUrlLimit;



    /**
     * All three auditing flags default to false.
     */
    private boolean nicknameIfAuditing;
    private boolean avatarUrlIfAuditing;
    private boolean selfDescIIfAuditing;

    /**
     * The String getters return the stored values exactly as they are, and null when nothing was
     * set.
     */
    public String getGenderStr() {
        return genderStr;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public String getCityStr() {
        return cityStr;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSelfdesc() {
        return selfdesc;
    }

    public String getUpdateNicknameDate() {
        return updateNicknameDate;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkstartdate() {
        return workstartdate;
    }

    /**
     * The int getters return 0 for a field that was never set.
     */
    public int getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Returns null unless setAvatarUrlLimit was called.
     */
    public AvatarUrlLimit getAvatarUrlLimit() {
        return avatarUrlLimit;
    }

    public SelfDescLimit getSelfDescLimit() {
        return selfDescLimit;
    }

    /**
     * The is-prefixed getters return the auditing flags.
     */
    public boolean isAvatarUrlIfAuditing() {
        return avatarUrlIfAuditing;
    }

    public boolean isNicknameIfAuditing() {
        return nicknameIfAuditing;
    }

    public boolean isSelfDescIIfAuditing() {
        return selfDescIIfAuditing;
    }

    /**
     * Setters only assign. For example, setCity(5) leaves cityStr holding its previous label.
     */
    public void setAvatarUrlIfAuditing(boolean avatarUrlIfAuditing) {
        this.avatarUrlIfAuditing = avatarUrlIfAuditing;
    }

    public void setAvatarUrlLimit(AvatarUrlLimit avatarUrlLimit) {
        this.avatarUrlLimit = avatarUrlLimit;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameIfAuditing(boolean nicknameIfAuditing) {
        this.nicknameIfAuditing = nicknameIfAuditing;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public void setSelfDescIIfAuditing(boolean selfDescIIfAuditing) {
        this.selfDescIIfAuditing = selfDescIIfAuditing;
    }

    public void setSelfDescLimit(SelfDescLimit selfDescLimit) {
        this.selfDescLimit = selfDescLimit;
    }

    public void setSelfdesc(String selfdesc) {
        this.selfdesc = selfdesc;
    }

    public void setUpdateNicknameDate(String updateNicknameDate) {
        this.updateNicknameDate = updateNicknameDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkstartdate(String workstartdate) {
        this.workstartdate = workstartdate;
    }
}

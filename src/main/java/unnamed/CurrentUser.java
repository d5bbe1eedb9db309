/*
 * Reads and writes the profile through UserDetailPrefs. The fields it stores itself go through its
 * own accessors. Birthday, real name, work start date, industry and area go through its generic
 * string entries, under the keys below. Several getters read the same entry, so they always agree,
 * and saveUserInfo copies a whole server profile in one go.
 */
package unnamed;

import net.torrilor.csdnplus.bean.PersonInfoBean;

/**
 * The signed-in user's profile as kept on the device: the fields UserDetailPrefs has, plus the
 * birthday, real name, work start date, industry and area in the same preferences.
 */
public class CurrentUser {
    /**
     * Entry names in the user detail preferences; renaming one strands the values saved under the
     * old name.
     */
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_REAL_NAME = "realname";
    private static final String KEY_WORK_START_DATE = "workstartdate";
    private static final String KEY_INDUSTRY = "industry";
    private static final String KEY_AREA = "area";

    public static String getUserName() {
        return UserSession.getUserName();
    }

    public static String getNickName() {
        return UserDetailPrefs.getNickname();
    }

    /**
     * getNickName and getNickname, like getAvatar and getAvatarUrl, are the same read.
     */
    public static String getNickname() {
        return UserDetailPrefs.getNickname();
    }

    /**
     * The nickname, or the user name when there is none.
     */
    public static String getDisplayName() {
        // An empty nickname counts as none: nickname "" with user name "u1" gives "u1".
        String nickname = UserDetailPrefs.getNickname();
        return nickname == null || nickname.isEmpty() ? UserSession.getUserName() : nickname;
    }

    public static String getAvatar() {
        return UserDetailPrefs.getAvatar();
    }

    public static String getAvatarUrl() {
        return UserDetailPrefs.getAvatar();
    }

    public static int getGender() {
        return UserDetailPrefs.getGender();
    }

    public static String getSelfDesc() {
        return UserDetailPrefs.getSelfDesc();
    }

    /**
     * getSelfDesc, getProfile and getDescription read the same entry, and setProfile writes it.
     */
    public static String getProfile() {
        return UserDetailPrefs.getSelfDesc();
    }

    public static String getDescription() {
        return UserDetailPrefs.getSelfDesc();
    }

    public static String getBirthday() {
        // These read entries saved under this class's keys, which the setters below and
        // saveUserInfo write.
        return UserDetailPrefs.getString(KEY_BIRTHDAY);
    }

    public static String getRealName() {
        return UserDetailPrefs.getString(KEY_REAL_NAME);
    }

    public static String getWorkStartDate() {
        return UserDetailPrefs.getString(KEY_WORK_START_DATE);
    }

    public static void setNickname(String nickname) {
        UserDetailPrefs.setNickname(nickname);
    }

    public static void setAvatar(String avatar) {
        UserDetailPrefs.setAvatar(avatar);
    }

    public static void setGender(int gender) {
        UserDetailPrefs.setGender(gender);
    }

    public static void setProfile(String profile) {
        UserDetailPrefs.setSelfDesc(profile);
    }

    public static void setBirthday(String birthday) {
        UserDetailPrefs.putString(KEY_BIRTHDAY, birthday);
    }

    public static void setRealName(String realName) {
        UserDetailPrefs.putString(KEY_REAL_NAME, realName);
    }

    public static void setWorkStartDate(String date) {
        UserDetailPrefs.putString(KEY_WORK_START_DATE, date);
    }

    public static void setIndustry(String industry) {
        UserDetailPrefs.putString(KEY_INDUSTRY, industry);
    }

    public static void setArea(String area) {
        UserDetailPrefs.putString(KEY_AREA, area);
    }

    public static void saveUserInfo(PersonInfoBean info) {
        // A null profile changes nothing that is stored.
        if (info == null) {
            return;
        }
        UserDetailPrefs.setAvatar(info.getAvatarurl());
        UserDetailPrefs.setNickname(info.getNickname());
        UserDetailPrefs.setGender(info.getGender());
        UserDetailPrefs.setSelfDesc(info.getSelfdesc());
        setBirthday(info.getBirthday());
        setRealName(info.getRealname());
        setWorkStartDate(info.getWorkstartdate());
        setIndustry(info.getIndustrytype());
        // With no province the area is the city alone; otherwise it is province and city with one
        // space between, so "Hubei" and "Wuhan" give "Hubei Wuhan".
        setArea(info.getProvince() == null ? info.getCity() : info.getProvince() + " " + info.getCity());
    }

    public static void setPersonInfo(PersonInfoBean info) {
        // Same as saveUserInfo.
        saveUserInfo(info);
    }
}

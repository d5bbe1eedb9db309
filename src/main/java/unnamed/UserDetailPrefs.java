/*
 * Stores the signed-in user's profile in a SharedPreferences file named by keyPrefName. The file
 * is opened on first use and kept in prefs. Each setter writes one key and commits at once, and
 * getters return an empty string, 0 or false for missing keys. saveMyInfo and saveMyBeanInfo copy
 * a fetched profile into these keys, and only saveMyInfo sets the valid flag. clearUserDetail
 * blanks the profile fields except tag and work, and clears the flag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.My;
import net.torrilor.csdnplus.bean.MyBean;

public class UserDetailPrefs {
    public static final String keyAvatar = "avatar";
    public static final String keyCompany = "company";
    public static final String keyFansNum = "fans_num";
    public static final String keyFollowsNum = "follows_num";
    public static final String keyGender = "gender";
    public static final String keyIsBigMember = "isBigMember";
    public static final String keyIsMember = "isMember";
    public static final String keyNickname = "nickname";
    public static final String keyPrefName = "userDetailPref";
    public static final String keyRankNum = "rank_num";
    public static final String keySchool = "school";
    public static final String keySelfDesc = "selfdesc";
    public static final String keyTag = "tag";
    public static final String keyValid = "valid";
    public static final String keyVisitNum = "visit_num";
    public static final String keyWork = "work";
    /**
     * Null until getPrefs first runs; other code reads it only through getPrefs.
     */
    public static SharedPreferences prefs;

    public static void clearUserDetail() {
        // Writes all blanks in one commit. keyTag and keyWork are not part of the batch, so their
        // values survive a clear.
        getPrefs().edit().putBoolean(keyValid, false).putString(keyAvatar, "").putString(keySelfDesc, "").putString(keyNickname, "").putString(keySchool, "").putString(keyCompany, "").putInt(keyGender, 0).putBoolean(keyIsBigMember, false).putBoolean(keyIsMember, false).putString(keyFansNum, "").putString(keyFollowsNum, "").putString(keyVisitNum, "").putString(keyRankNum, "").commit();
        setValid(false);
    }

    public static String getAvatar() {
        return getPrefs().getString(keyAvatar, "");
    }

    public static String getCompany() {
        return getPrefs().getString(keyCompany, "");
    }

    public static int getGender() {
        return getPrefs().getInt(keyGender, 0);
    }

    public static String getNickname() {
        String string = getPrefs().getString(keyNickname, "");
        // Without a stored nickname the session's user name is shown instead
        return TextUtils.isEmpty(string) ? UserSession.getUserName() : string;
    }

    /**
     * Every getter and setter goes through here, so the file is opened once and reused afterwards.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE. CSDNApp.csdnApp must already be set when this first
            // runs.
            prefs = CSDNApp.csdnApp.getSharedPreferences(keyPrefName, 0);
        }
        return prefs;
    }

    public static String getSchool() {
        return getPrefs().getString(keySchool, "");
    }

    public static String getSelfDesc() {
        return getPrefs().getString(keySelfDesc, "");
    }

    /**
     * Generic read for any key, including the count keys that have no getter of their own. A
     * missing key gives an empty string.
     */
    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static String getTag() {
        // Uses the literal "tag", the same text as keyTag.
        return getPrefs().getString("tag", "");
    }

    public static String getWork() {
        return getPrefs().getString(keyWork, "");
    }

    public static boolean isBigMember() {
        return getPrefs().getBoolean(keyIsBigMember, false);
    }

    public static boolean isMember() {
        return getPrefs().getBoolean(keyIsMember, false);
    }

    public static boolean isValid() {
        return getPrefs().getBoolean(keyValid, false);
    }

    /**
     * commit writes synchronously; its success result is not checked.
     */
    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    /**
     * Refreshes the counts, avatar and nickname from a MyBean's description strings. It leaves the
     * valid flag and the other fields unchanged, so isValid keeps its earlier value.
     */
    public static void saveMyBeanInfo(MyBean myBean) {
        putString(keyFansNum, myBean.getFansNumDesc());
        putString(keyFollowsNum, myBean.getFollowNumDesc());
        putString(keyVisitNum, myBean.getViewCountDesc());
        putString(keyRankNum, myBean.getRankDesc());
        setAvatar(myBean.getAvatar());
        setNickname(myBean.getNickname());
    }

    /**
     * Takes the fan and follow counts from getFansNum and getFollowNum, not from the description
     * getters used for MyBean. Each field is its own commit.
     */
    public static void saveMyInfo(My my) {
        putString(keyFansNum, my.getFansNum());
        putString(keyFollowsNum, my.getFollowNum());
        putString(keyVisitNum, my.getViewCountDesc());
        putString(keyRankNum, my.getRankDesc());
        setAvatar(my.getAvatar());
        setNickname(my.getNickname());
        setSelfDesc(my.getSelfdesc());
        setSchool(my.getSchool());
        setGender(my.getGender());
        setCompany(my.getCompany());
        // Set only after every field is written, so a failure midway never marks a partly saved
        // profile valid for the first time.
        setValid(true);
    }

    public static void setAvatar(String avatar) {
        getPrefs().edit().putString(keyAvatar, avatar).commit();
    }

    /**
     * The membership flags change only through these setters. Neither save method writes them.
     */
    public static void setBigMember(boolean bigMember) {
        getPrefs().edit().putBoolean(keyIsBigMember, bigMember).commit();
    }

    public static void setCompany(String company) {
        getPrefs().edit().putString(keyCompany, company).commit();
    }

    public static void setGender(int gender) {
        getPrefs().edit().putInt(keyGender, gender).commit();
    }

    public static void setMember(boolean member) {
        getPrefs().edit().putBoolean(keyIsMember, member).commit();
    }

    /**
     * Storing an empty nickname makes getNickname fall back to the session user name.
     */
    public static void setNickname(String nickname) {
        getPrefs().edit().putString(keyNickname, nickname).commit();
    }

    public static void setSchool(String school) {
        getPrefs().edit().putString(keySchool, school).commit();
    }

    public static void setSelfDesc(String selfDesc) {
        getPrefs().edit().putString(keySelfDesc, selfDesc).commit();
    }

    public static void setTag(String tag) {
        getPrefs().edit().putString("tag", tag).commit();
    }

    public static void setValid(boolean valid) {
        getPrefs().edit().putBoolean(keyValid, valid).commit();
    }

    public static void setWork(String work) {
        getPrefs().edit().putString(keyWork, work).commit();
    }
}

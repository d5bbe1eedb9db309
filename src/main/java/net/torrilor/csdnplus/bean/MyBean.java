/*
 * Holds the "my channel" API response: identity, fans, follow and view counts in both numeric and
 * display form, rankings, user icons and certification data. The fans, follow and view description
 * getters pass through checkNull. The rank description getter substitutes "--" for empty or "0".
 * The numeric getters and the other strings return the stored values unchanged.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import unnamed.StringUtils2;

/**
 * @description 我的频道接口 bean
 */
public class MyBean {

    private String username;
    private String nickname;
    /**
     * A String code, not a number; getGenderDesc turns it into a label.
     */
    private String gender;
    private String avatar;
    /**
     * The numeric count and its display text fansNumDesc are set independently; neither is
     * computed from the other here.
     */
    private int fansNum;
    private String fansNumDesc;
    private int followNum;
    private String followNumDesc;
    private int viewCount;
    private String viewCountDesc;

    private String influence;
    private String influenceUrl;
    /**
     * Numeric rank; the text shown comes from rankDesc through getRankDesc.
     */
    private int rank;
    private String rankDesc;
    private int rankWeek;
    private String rankWeekDesc;
    private String rankWeekDescUrl;
    private boolean rankWeekSwitch;  //本周排名开关
    private List<CommentUserInfo> userIcons; //用户图标

    private CertificationData certificationData;

    /**
     * Returns "0" when StringUtils2.isEmpty reports the value as empty, otherwise returns the
     * value unchanged. For example, "" gives "0" and "15" gives "15".
     */
    private String checkNull(String str) {
        return StringUtils2.isEmpty(str) ? "0" : str;
    }

    /**
     * 认证信息
     */
    public static class CertificationData {
        /**
         * A static nested class with public fields, so it can be created without a MyBean
         * instance, unlike the inner classes in My.
         */
        public String description;
        public String icon; //(图标地址)
        public String type;
    }


    //*************************getter********************

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Maps the gender code to a label: "1" gives 男, "2" gives 女, and anything else, null included,
     * gives 未知. The equals calls are made on the literals, so a null gender cannot throw.
     */
    public String getGenderDesc(){
        return "1".equals(gender)?"男":"2".equals(gender)?"女":"未知";
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getFansNumDesc() {
        return checkNull(fansNumDesc);
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getFollowNumDesc() {
        return checkNull(followNumDesc);
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountDesc() {
        return checkNull(viewCountDesc);
    }

    public String getInfluence() {
        return influence;
    }

    public String getInfluenceUrl() {
        return influenceUrl;
    }


    public int getRank() {
        return rank;
    }

    /**
     * Returns "--" when the description is empty by StringUtils2.isEmpty or is exactly "0",
     * otherwise the stored text. For example, "0" gives "--" and "120" gives "120".
     */
    public String getRankDesc() {
        return StringUtils2.isEmpty(rankDesc) || "0".equals(rankDesc) ? "--" : rankDesc;
    }

    public int getRankWeek() {
        return rankWeek;
    }

    public String getRankWeekDesc() {
        return rankWeekDesc;
    }

    public String getRankWeekDescUrl() {
        return rankWeekDescUrl;
    }

    /**
     * Returns the stored list itself, not a copy; it is null if never set.
     */
    public List<CommentUserInfo> getUserIcons() {
        return userIcons;
    }


    public boolean isRankWeekSwitch() {
        return rankWeekSwitch;
    }

    public CertificationData getCertificationData() {
        return certificationData;
    }


    /**
     * The setters store raw values; any placeholder substitution happens only in the getters
     * above.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFansNumDesc(String fansNumDesc) {
        this.fansNumDesc = fansNumDesc;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setFollowNumDesc(String followNumDesc) {
        this.followNumDesc = followNumDesc;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountDesc(String viewCountDesc) {
        this.viewCountDesc = viewCountDesc;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public void setInfluenceUrl(String influenceUrl) {
        this.influenceUrl = influenceUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRankWeek(int rankWeek) {
        this.rankWeek = rankWeek;
    }

    public void setRankWeekDesc(String rankWeekDesc) {
        this.rankWeekDesc = rankWeekDesc;
    }

    public void setRankWeekDescUrl(String rankWeekDescUrl) {
        this.rankWeekDescUrl = rankWeekDescUrl;
    }

    public void setUserIcons(List<CommentUserInfo> userIcons) {
        this.userIcons = userIcons;
    }

    public void setRankWeekSwitch(boolean rankWeekSwitch) {
        this.rankWeekSwitch = rankWeekSwitch;
    }

    public void setCertificationData(CertificationData certificationData) {
        this.certificationData = certificationData;
    }
}

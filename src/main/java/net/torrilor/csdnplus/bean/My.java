/*
 * Holds the profile shown on the "my" channel: identity, levels, counters, membership and
 * certification details, icons and reading time. Each field has a plain getter and setter, apart
 * from medalList, which has only a getter. Counters come in mixed types: some are int and some are
 * String, so callers must parse the String ones before doing arithmetic. Nested objects and lists
 * are stored and returned by reference, not copied, so a change made through one holder is seen by
 * every other.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * @description 我的频道  data bean
 */
public class My {
    /**
     * Kept as raw text; no method here derives anything from it.
     */
    private String       all;
    private String       avatar;          //头像
    private String       nickname;        //昵称
    /**
     * Levels are kept as String, so an absent level is null rather than 0.
     */
    private String       bbsLevel;
    private String       blogLevel;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from a real zero.
     */
    private int          collectNum;      //收藏数
    private int          blinkCount;      //blink数
    private String       expert;
    /**
     * The counters from here through repostCount are Strings, so an unset one is null rather than
     * 0, unlike the int counters such as collectNum. The accessors keep the field's own spelling:
     * getCommnetCount and setCommnetCount.
     */
    private String       commnetCount;    //评论数
    private String       replyCount;      //回复数
    private String       originalCount;   //原创数
    private String       topicsCount;
    private String       translatedCount; //翻译数
    private String       repostCount;     //转载数
    /**
     * Stored as int, while the related counters above are Strings.
     */
    private int    medalNum;            //勋章数
    /**
     * Both are plain text; nothing here converts them to numbers or dates.
     */
    private String       years;
    private String       days;
    /**
     * The rank and its description are separate Strings, each set on its own; nothing here derives
     * one from the other.
     */
    private String       rank;
    private String       rankDesc;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves.
     */
    private String       enable;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean        signed;          //是否已签到
    /**
     * These two are Strings here, while MyBean holds the same kinds of counts as int with separate
     * description strings.
     */
    private String       followNum;       //关注数
    private String       fansNum;         //粉丝数
    /**
     * Primitive int, defaulting to 0.
     */
    private int       folderNum;       //收藏夹数
    private BlinkImpact  blinkImpact;
    private String company;           //公司信息
    private String job;               //职位信息
    private String selfdesc;          //个人描述
    private String school;                //学校
    private OfficialCertificationInfo officialCertificationInfo;
    /**
     * Read and written through getUserIdIcon and setUserIdIcon, whose names differ from the
     * field's. Code that pairs accessors with fields by name must use those two methods.
     */
    private List<CommentUserInfo> userInfoNew;          //用户图标
    /**
     * The accessors drop the "is" prefix: they are isJoinGroup and setJoinGroup.
     */
    private boolean isJoinGroup;
    /**
     * Boxed Boolean, so it stays null until set, which gives it a third state besides true and
     * false.
     */
    private Boolean isStudent;
    /**
     * Kept separately from avatar; the two are set independently and neither is derived from the
     * other.
     */
    private String originalAvatarUrl; //头像原始地址url
    /**
     * Primitive int, so an unset gender reads as 0.
     */
    private int  gender;
    /**
     * The count and its description are both Strings and are set independently.
     */
    private String viewCount;
    private String viewCountDesc;
    private String genderImg;         //性别对应Iconurl
    private ExpertInfoBean expertInfo;

    private ReadTime readTime;         //阅读时长

    /**
     * Non-static inner class, so every instance needs an enclosing My instance to be created. Its
     * fields are public and are read directly; the second and day values are kept as text.
     */
    public class ReadTime {
        public String readSecond;
        public String readDay;
        public boolean isShow;
    }

    /**
     * Icon descriptor with big and small image addresses, a description and a name. Like ReadTime,
     * it needs an enclosing My instance to be created.
     */
    public class UserIdIcon {
        private String big_img; //大图地址
        private String small_img; //小图地址
        private String description; //描述信息
        private String name; //icon名称

        public String getBig_img() {
            return big_img;
        }

        public void setBig_img(String big_img) {
            this.big_img = big_img;
        }

        public String getSmall_img() {
            return small_img;
        }

        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getViewCountDesc() {
        return viewCountDesc;
    }

    public void setViewCountDesc(String viewCountDesc) {
        this.viewCountDesc = viewCountDesc;
    }

    public String getGenderImg() {
        return genderImg;
    }

    public void setGenderImg(String genderImg) {
        this.genderImg = genderImg;
    }

    public ExpertInfoBean getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoBean expertInfo) {
        this.expertInfo = expertInfo;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getOriginalAvatarUrl() {
        return originalAvatarUrl;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through getUserIdIcon.
     */
    public void setUserIdIcon(List<CommentUserInfo> userInfoNew) {
        this.userInfoNew = userInfoNew;
    }


    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public boolean isJoinGroup() {
        return isJoinGroup;
    }

    public void setJoinGroup(boolean joinGroup) {
        isJoinGroup = joinGroup;
    }

    public int getFolderNum() {
        return folderNum;
    }

    public void setFolderNum(int folderNum) {
        this.folderNum = folderNum;
    }

    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns the boxed value as stored, so it may be null. Unboxing null into a boolean condition
     * throws NullPointerException, so check for null first.
     */
    public Boolean isStudent() {
        return isStudent;
    }

    public void setStudent(Boolean student) {
        isStudent = student;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getAll() {
        return all;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBbsLevel() {
        return bbsLevel;
    }

    public String getBlogLevel() {
        return blogLevel;
    }


    public String getExpert() {
        return expert;
    }

    public String getCommnetCount() {
        return commnetCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getOriginalCount() {
        return originalCount;
    }

    public String getTopicsCount() {
        return topicsCount;
    }

    public String getTranslatedCount() {
        return translatedCount;
    }

    public String getRepostCount() {
        return repostCount;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public String getYears() {
        return years;
    }

    public String getDays() {
        return days;
    }

    public String getRank() {
        return rank;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getEnable() {
        return enable;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public BlinkImpact getBlinkImpact() {
        return blinkImpact;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getSelfdesc() {
        return selfdesc;
    }

    public OfficialCertificationInfo getOfficialCertificationInfo() {
        return officialCertificationInfo;
    }

    /**
     * Returns the stored list directly, so it is null when never set.
     */
    public List<CommentUserInfo> getUserIdIcon() {
        return userInfoNew;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getBlinkCount() {
        return blinkCount;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBbsLevel(String bbsLevel) {
        this.bbsLevel = bbsLevel;
    }

    public void setBlogLevel(String blogLevel) {
        this.blogLevel = blogLevel;
    }


    public void setExpert(String expert) {
        this.expert = expert;
    }

    public void setCommnetCount(String commnetCount) {
        this.commnetCount = commnetCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setOriginalCount(String originalCount) {
        this.originalCount = originalCount;
    }

    public void setTopicsCount(String topicsCount) {
        this.topicsCount = topicsCount;
    }

    public void setTranslatedCount(String translatedCount) {
        this.translatedCount = translatedCount;
    }

    public void setRepostCount(String repostCount) {
        this.repostCount = repostCount;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }
    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setBlinkImpact(BlinkImpact blinkImpact) {
        this.blinkImpact = blinkImpact;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSelfdesc(String selfdesc) {
        this.selfdesc = selfdesc;
    }

    public void setOfficialCertificationInfo(OfficialCertificationInfo officialCertificationInfo) {
        this.officialCertificationInfo = officialCertificationInfo;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setBlinkCount(int blinkCount) {
        this.blinkCount = blinkCount;
    }

    public ReadTime getReadTime() {
        return readTime;
    }

    public void setReadTime(ReadTime readTime) {
        this.readTime = readTime;
    }

    /**
     * Only a getter is declared for this field, so it reads null until a value is assigned to it.
     */
    private MedalList medalList;

    public MedalList getMedalList() {
        return medalList;
    }
}

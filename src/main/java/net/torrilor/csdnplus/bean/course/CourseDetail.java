/*
 * Holds a course page's data in four sections: course info, evaluation, user info and lecturer
 * info. Each section is a nested bean of private fields behind plain getters and setters. The
 * beans do no validation, defaulting or conversion. Fields named like flags (isStar, isMember and
 * the like) stay ints, and scores and percentages stay Strings. List getters hand back the stored
 * list itself. No setter runs logic, so call order never matters, but an unset section stays null
 * and callers must check it before reading inside. Every class here implements Serializable, so
 * Java serialization also needs each stored list to be of a serializable type.
 */
package net.torrilor.csdnplus.bean.course;

import java.io.Serializable;
import java.util.List;

public class CourseDetail implements Serializable {

    /**
     * Each of the four sections starts null and stays null until its setter runs or
     * deserialization fills it.
     */
    private CourseInfoBean courseInfo;
    private EvaluationBean evaluation;
    private UserInfoBean userInfo;
    private LecturerInfoBean lecturerInfo;

    /**
     * Returns the section object itself, not a copy, so edits made through it change this detail;
     * the other three getters behave the same way.
     */
    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public LecturerInfoBean getLecturerInfo() {
        return lecturerInfo;
    }

    /**
     * Stores the reference as given; passing null clears the section.
     */
    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setLecturerInfo(LecturerInfoBean lecturerInfo) {
        this.lecturerInfo = lecturerInfo;
    }

    /**
     * Course-level fields with no range checks, so any int a caller or deserializer supplies for a
     * count or flag is kept as is.
     */
    public static class CourseInfoBean implements Serializable {

        private String courseName;
        /**
         * There is no setter for shareUrl, so apart from reflection or deserialization it keeps
         * the value an instance was built with.
         */
        private String shareUrl;
        private int courseViews;
        private String scanCodeTitle;
        /**
         * The flag-like names in this class (isTeachCourse, isGeneralFree, isFavorate,
         * isSpellGroup, isStar, isMemberCourse, isBigMemberCourse) hold ints. A test must compare
         * values rather than use the field as a boolean.
         */
        private int isTeachCourse;
        private String qrCodeUrl;
        private int isGeneralFree;
        /**
         * objectives and objectiveList are two separate lists of the same type; nothing here keeps
         * them in step.
         */
        private List<String> objectives;
        private int isFavorate;
        private List<String> objectiveList;
        private int isSpellGroup;
        private int lessonNum;
        /**
         * Display text held apart from courseHourMinuteText; neither is computed from a numeric
         * duration in this class.
         */
        private String minuteText;
        private int goodsId;
        private String courseLogo;
        private String courseHourMinuteText;
        /**
         * favorateNum and starNum are counts stored apart from isFavorate and isStar; setting a
         * flag never adjusts its count.
         */
        private int favorateNum;
        private int isStar;
        private String scanCodeContent;
        private int starNum;
        private String description;
        private int isMemberCourse;
        private int expectLearnDay;
        private String courseSuit;
        private int isBigMemberCourse;
        private String updateTimeText;
        /**
         * List of CategoryBean entries; null when never set.
         */
        private List<CategoryBean> category;

        public String getCourseName() {
            return courseName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getCourseViews() {
            return courseViews;
        }

        public String getScanCodeTitle() {
            return scanCodeTitle;
        }

        public int getIsTeachCourse() {
            return isTeachCourse;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public int getIsGeneralFree() {
            return isGeneralFree;
        }

        /**
         * Returns the stored list, not a copy, so adding to the result changes this bean.
         */
        public List<String> getObjectives() {
            return objectives;
        }

        public int getIsFavorate() {
            return isFavorate;
        }

        public List<String> getObjectiveList() {
            return objectiveList;
        }

        public int getIsSpellGroup() {
            return isSpellGroup;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public String getMinuteText() {
            return minuteText;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getCourseLogo() {
            return courseLogo;
        }

        public String getCourseHourMinuteText() {
            return courseHourMinuteText;
        }

        public int getFavorateNum() {
            return favorateNum;
        }

        public int getIsStar() {
            return isStar;
        }

        public String getScanCodeContent() {
            return scanCodeContent;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getDescription() {
            return description;
        }

        public int getIsMemberCourse() {
            return isMemberCourse;
        }

        public int getExpectLearnDay() {
            return expectLearnDay;
        }

        public String getCourseSuit() {
            return courseSuit;
        }

        public int getIsBigMemberCourse() {
            return isBigMemberCourse;
        }

        public String getUpdateTimeText() {
            return updateTimeText;
        }

        /**
         * Returns the stored list itself, or null if setCategory was never called.
         */
        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseViews(int courseViews) {
            this.courseViews = courseViews;
        }

        public void setScanCodeTitle(String scanCodeTitle) {
            this.scanCodeTitle = scanCodeTitle;
        }

        public void setIsTeachCourse(int isTeachCourse) {
            this.isTeachCourse = isTeachCourse;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public void setIsGeneralFree(int isGeneralFree) {
            this.isGeneralFree = isGeneralFree;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes by the caller show
         * up here.
         */
        public void setObjectives(List<String> objectives) {
            this.objectives = objectives;
        }

        public void setIsFavorate(int isFavorate) {
            this.isFavorate = isFavorate;
        }

        public void setObjectiveList(List<String> objectiveList) {
            this.objectiveList = objectiveList;
        }

        public void setIsSpellGroup(int isSpellGroup) {
            this.isSpellGroup = isSpellGroup;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public void setMinuteText(String minuteText) {
            this.minuteText = minuteText;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setCourseLogo(String courseLogo) {
            this.courseLogo = courseLogo;
        }

        public void setCourseHourMinuteText(String courseHourMinuteText) {
            this.courseHourMinuteText = courseHourMinuteText;
        }

        public void setFavorateNum(int favorateNum) {
            this.favorateNum = favorateNum;
        }

        public void setIsStar(int isStar) {
            this.isStar = isStar;
        }

        public void setScanCodeContent(String scanCodeContent) {
            this.scanCodeContent = scanCodeContent;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsMemberCourse(int isMemberCourse) {
            this.isMemberCourse = isMemberCourse;
        }

        public void setExpectLearnDay(int expectLearnDay) {
            this.expectLearnDay = expectLearnDay;
        }

        public void setCourseSuit(String courseSuit) {
            this.courseSuit = courseSuit;
        }

        public void setIsBigMemberCourse(int isBigMemberCourse) {
            this.isBigMemberCourse = isBigMemberCourse;
        }

        public void setUpdateTimeText(String updateTimeText) {
            this.updateTimeText = updateTimeText;
        }

        /**
         * Keeps the caller's reference, as setObjectives does.
         */
        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        /**
         * One category entry: a numeric id, a name and an int level, none of which is checked
         * here.
         */
        public static class CategoryBean implements Serializable {

            private int cid;
            private String name;
            private int level;

            public int getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            public int getLevel() {
                return level;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }

    /**
     * Wraps a single AchievementBean, which stays null until set.
     */
    public static class EvaluationBean implements Serializable {

        private AchievementBean achievement;

        public AchievementBean getAchievement() {
            return achievement;
        }

        public void setAchievement(AchievementBean achievement) {
            this.achievement = achievement;
        }

        /**
         * An overall score plus a per-level breakdown list.
         */
        public static class AchievementBean implements Serializable {

            /**
             * The score is a String, so arithmetic or numeric sorting needs parsing first, and
             * Integer.parseInt or Double.parseDouble throws NumberFormatException on non-numeric
             * text.
             */
            private String score;
            /**
             * Entries are neither ordered nor deduplicated here, so two entries may share a level.
             */
            private List<ScorePercentBean> scorePercent;

            public String getScore() {
                return score;
            }

            public List<ScorePercentBean> getScorePercent() {
                return scorePercent;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setScorePercent(List<ScorePercentBean> scorePercent) {
                this.scorePercent = scorePercent;
            }

            /**
             * Pairs an int level with its percent as text; nothing checks that the percents across
             * entries add up.
             */
            public static class ScorePercentBean implements Serializable {

                private int level;
                private String percent;

                public int getLevel() {
                    return level;
                }

                public String getPercent() {
                    return percent;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }
            }
        }
    }

    /**
     * Account fields: name, avatar and membership data, all stored as given.
     */
    public static class UserInfoBean implements Serializable {

        private String csdnUsername;
        private String avatarImage;
        /**
         * isMember and isLecturer are int flags, not booleans.
         */
        private int isMember;
        private int isLecturer;
        /**
         * Two independent counts; nothing here keeps memberCurrentExchange at or below
         * memberTotalExchange or computes a remainder.
         */
        private int memberTotalExchange;
        private int memberCurrentExchange;
        private int memberType;
        /**
         * A String while memberType is an int; the two are not cross-checked.
         */
        private String courseVipType;

        public String getCsdnUsername() {
            return csdnUsername;
        }

        public String getAvatarImage() {
            return avatarImage;
        }

        public int getIsMember() {
            return isMember;
        }

        public int getIsLecturer() {
            return isLecturer;
        }

        public int getMemberTotalExchange() {
            return memberTotalExchange;
        }

        public int getMemberCurrentExchange() {
            return memberCurrentExchange;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public void setCsdnUsername(String csdnUsername) {
            this.csdnUsername = csdnUsername;
        }

        public void setAvatarImage(String avatarImage) {
            this.avatarImage = avatarImage;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public void setIsLecturer(int isLecturer) {
            this.isLecturer = isLecturer;
        }

        public void setMemberTotalExchange(int memberTotalExchange) {
            this.memberTotalExchange = memberTotalExchange;
        }

        public void setMemberCurrentExchange(int memberCurrentExchange) {
            this.memberCurrentExchange = memberCurrentExchange;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setCourseVipType(String courseVipType) {
            this.courseVipType = courseVipType;
        }
    }

    /**
     * Lecturer profile and statistics; every number is an int except evaluationScore, which is
     * text.
     */
    public static class LecturerInfoBean implements Serializable {

        private int lectureId;
        private String realname;
        private String introduce;
        private String lectureUrl;
        private String lectureImage;
        private String lectureRole;
        /**
         * gradeNum, gradeIntegral, gradePercent and gradeDiffScore are stored as given; none is
         * derived from another here.
         */
        private int gradeNum;
        private int gradeIntegral;
        private int students;
        private int gradePercent;
        /**
         * Text like AchievementBean.score, so parse it before comparing numerically.
         */
        private String evaluationScore;
        private int gradeDiffScore;
        private int courseNum;

        public int getLectureId() {
            return lectureId;
        }

        public String getRealname() {
            return realname;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLectureUrl() {
            return lectureUrl;
        }

        public String getLectureImage() {
            return lectureImage;
        }

        public String getLectureRole() {
            return lectureRole;
        }

        public int getGradeNum() {
            return gradeNum;
        }

        public int getGradeIntegral() {
            return gradeIntegral;
        }

        public int getStudents() {
            return students;
        }

        public int getGradePercent() {
            return gradePercent;
        }

        public String getEvaluationScore() {
            return evaluationScore;
        }

        public int getGradeDiffScore() {
            return gradeDiffScore;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setLectureUrl(String lectureUrl) {
            this.lectureUrl = lectureUrl;
        }

        public void setLectureImage(String lectureImage) {
            this.lectureImage = lectureImage;
        }

        public void setLectureRole(String lectureRole) {
            this.lectureRole = lectureRole;
        }

        public void setGradeNum(int gradeNum) {
            this.gradeNum = gradeNum;
        }

        public void setGradeIntegral(int gradeIntegral) {
            this.gradeIntegral = gradeIntegral;
        }

        public void setStudents(int students) {
            this.students = students;
        }

        public void setGradePercent(int gradePercent) {
            this.gradePercent = gradePercent;
        }

        public void setEvaluationScore(String evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public void setGradeDiffScore(int gradeDiffScore) {
            this.gradeDiffScore = gradeDiffScore;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }
    }
}

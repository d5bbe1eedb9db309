/*
 * Holds the data for playing one lesson, split into six sections: course info, directory, lesson
 * info, playback info, price and permission. Each section is a nested bean whose getters and
 * setters only read or store. The exception is DirectoryBean.lessonFullList, a public field with
 * no accessors. Several values that read like yes/no (isHaveSyllabus, isCanPlay, isBuy) are
 * Strings and the price is text, so callers compare or parse them. Setters copy nothing, so lists
 * passed in stay shared with the caller.
 */
package net.torrilor.csdnplus.bean.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoursePlayInfo implements Serializable {

    /**
     * All six sections start null; each getter returns null until the matching setter or
     * deserialization assigns it.
     */
    private CourseInfoBean courseInfo;
    private DirectoryBean directory;
    private LessonInfoBean lessonInfo;
    private PlayInfoBean playInfo;
    private PriceInfoBean priceInfo;
    private PermissionInfoBean permissionInfo;
    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public DirectoryBean getDirectory() {
        return directory;
    }

    public LessonInfoBean getLessonInfo() {
        return lessonInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public PermissionInfoBean getPermissionInfo() {
        return permissionInfo;
    }
    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setDirectory(DirectoryBean directory) {
        this.directory = directory;
    }

    public void setLessonInfo(LessonInfoBean lessonInfo) {
        this.lessonInfo = lessonInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setPermissionInfo(PermissionInfoBean permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    /**
     * Shares its simple name with CourseDetail.CourseInfoBean in the same package but is a
     * distinct type; qualify it as CoursePlayInfo.CourseInfoBean to avoid mixing the two.
     */
    public static class CourseInfoBean implements Serializable {

        private String courseName;
        private String author;
        private String isHaveSyllabus;
        private String courseType;

        public String getCourseName() {
            return courseName;
        }

        public String getAuthor() {
            return author;
        }

        /**
         * Despite the is prefix, returns the stored String, so test it by comparing text; its
         * setter is setIsHaveSyllabus.
         */
        public String isHaveSyllabus() {
            return isHaveSyllabus;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setIsHaveSyllabus(String isHaveSyllabus) {
            this.isHaveSyllabus = isHaveSyllabus;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }
    }


    /**
     * Playback data as five Strings; none is validated or combined here.
     */
    public static class PlayInfoBean implements Serializable {

        private String playAuth;
        private String vid;
        private String playUrl;
        private String playCover;
        private String playAdv;

        public String getPlayAuth() {
            return playAuth;
        }

        public String getVid() {
            return vid;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getPlayCover() {
            return playCover;
        }

        public String getPlayAdv() {
            return playAdv;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setPlayCover(String playCover) {
            this.playCover = playCover;
        }

        public void setPlayAdv(String playAdv) {
            this.playAdv = playAdv;
        }
    }

    /**
     * sellPrice is text, so amounts must be parsed before arithmetic.
     */
    public static class PriceInfoBean implements Serializable {

        private String sellPrice;
        private String activityType;
        private String coursePriceType;
        private boolean isMemberExchange;
        public String getSellPrice() {
            return sellPrice;
        }

        /**
         * Reads the same field as getActivityType, so a value set through either name is seen
         * through both.
         */
        public String getActivity_type() {
            return activityType;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getCoursePriceType() {
            return coursePriceType;
        }

        /**
         * Boolean getter without an is prefix; it and setMemberExchange access isMemberExchange.
         */
        public boolean getMemberExchange() {
            return isMemberExchange;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        /**
         * Overwrites whatever setActivityType stored, and the reverse also holds.
         */
        public void setActivity_type(String activityType) {
            this.activityType = activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setCoursePriceType(String coursePriceType) {
            this.coursePriceType = coursePriceType;
        }

        public void setMemberExchange(boolean memberExchange) {
            isMemberExchange = memberExchange;
        }
    }

    /**
     * isCanPlay and isBuy are Strings, and noPlayMsg and buyType are text as well; none is derived
     * from the others here.
     */
    public static class PermissionInfoBean implements Serializable {

        private String isCanPlay;
        private String isBuy;
        private String noPlayMsg;
        private String buyType;

        public String getIsCanPlay() {
            return isCanPlay;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public String getNoPlayMsg() {
            return noPlayMsg;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setIsCanPlay(String isCanPlay) {
            this.isCanPlay = isCanPlay;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public void setNoPlayMsg(String noPlayMsg) {
            this.noPlayMsg = noPlayMsg;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }
    }

    /**
     * modules is private behind accessors, while lessonFullList is public with none; the two lists
     * are filled independently and nothing here builds one from the other.
     */
    public static class DirectoryBean implements Serializable {
        private List<ModulesBean> modules;

        /**
         * 目录列表模型
         */
        public ArrayList<CourseItem> lessonFullList;

        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }
    }

    public static class ModulesBean implements Serializable {
        private String description;
        /**
         * A boxed Integer, so it may be null, and unboxing a null id to int throws
         * NullPointerException.
         */
        private Integer id;
        private String title;
        /**
         * Elements are typed NewCoursePlayInfo.ModulesBean.CoursesBean rather than the CoursesBean
         * nested below, so values must come from that type.
         */
        private List<NewCoursePlayInfo.ModulesBean.CoursesBean> lessonList;

        public String getDescription() {
            return description;
        }

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<NewCoursePlayInfo.ModulesBean.CoursesBean> getLessonList() {
            return lessonList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLessonList( List<NewCoursePlayInfo.ModulesBean.CoursesBean> lessonList) {
            this.lessonList = lessonList;
        }

        /**
         * Unlike the other nested classes here it does not implement Serializable, and courseId is
         * a boxed Integer that may be null.
         */
        public static class CoursesBean {
            private Integer courseId;
            private String cover;
            private String title;

            public Integer getCourseId() {
                return courseId;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public void setCourseId(Integer courseId) {
                this.courseId = courseId;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

/*
 * Course list item with a title, URL, description, images and an Ext block of course pricing and
 * lecturer details.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyCourseItemBean {

    /**
     * Item type codes 1 to 3: column subscription, download materials and blog.
     */
    public static final int TYPE_COLUMN = 1;//专栏订阅
    public static final int TYPE_DOWNLOAD = 2;// 下载资料
    public static final int TYPE_BLOG = 3;// 博客

    public String url;
    public String title;
    public String description;
    public boolean isUpData;
    public List<String> images;
    public Ext ext;
    public int style;

    /**
     * The only constructor, so Java supplies no no-argument one; the other fields keep their
     * defaults of null, false or 0.
     */
    public StudyCourseItemBean(String url, String title, String description) {
        this.description = description;
        this.title = title;
        this.url = url;
    }

    /**
     * Nested course details; prices and counts are mostly strings, while flags such as isBuy and
     * showPromotionIcon are ints.
     */
    public static class Ext {

        public String originalPrice;
        public String price;
        public int courseMark;
        public int priceType;
        public int courseType;
        public boolean isPythonCategory;
        public int channelType;
        public String introduce;
        public String views;
        public int lastPlayLessonId;
        public int isBuy;
        public boolean isPromotion;
        public String lesson;
        public int subscribeAttr;
        public String lectureImage;
        public String lectureCsdnUsername;
        public String courseNum;
        public String courseId;
        public List<String> objective;
        public String goodsId;
        public String lecturePosition;
        public String lecturerName;
        public String attribute;
        public boolean isShowStudyVipLogo;
        public int showPromotionIcon;
        public int isFirstOrderPrice;
    }
}

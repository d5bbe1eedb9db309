/*
 * Carries extra item details as strings: course, lecturer, price and counts. channelType picks the
 * purchase type from the constants below.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class VipExtBean implements Serializable {

    /**
     * The type codes are strings, so compare channelType with equals, for example
     * FREE.equals(channelType), because == compares references.
     */
    public static final String DISCOUNT = "1"; //特惠课程
    public static final String FREE = "2"; //限时免费
    public static final String VIP_FREE = "3"; //会员免费(csdn sns)
    public static final String EXCHANGE = "4"; //兑换商品

    public String courseNum;
    public String views;
    public String appUrl;
    public String commentCount;
    public String likeCount;
    public String lecturerName;
    public String price;
    public String originalPrice;
    public String lesson;
    public String lecturerUrl;
    public String viewCount;
    public String label;
    public String lecturerImage;
    public String buyNum;
    public String courseMark;
    public String description;
    public String courseId;
    // 代表购买类型 1:特惠价 2:限时免费 3:会员免费 4:可兑换
    public String channelType;
    public String author;
    public String bloger;


}

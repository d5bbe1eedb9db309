/*
 * Discounted column entry with price, count and author fields; it sets no studyType, so it keeps
 * the StudyData default of -1.
 */
package net.torrilor.csdnplus.bean;

public class StudyLimitDiscountItemBean extends StudyData {

    public String columnId;
    public String columnUrl;
    public String columnCoverUrl;
    public String columnArticleCount;
    public String columnPrice;
    public String columnPriceFormat;
    public String columnActivityPrice;
    public String columnActivityPriceFormat;
    public String columnViewCount;
    public String columnViewCountFormat;
    public String columnDesc;
    public String columnTitle;
    /**
     * Declared as CharSequence, unlike the String fields around it, so styled text can be stored
     * here.
     */
    public CharSequence columnUsername;

    public String columnNickName;
    public String columnUserAvatar;
    public boolean isUpData;
    public String columnRecomContent;

    public boolean hasPaySubscribe;
    public String subscribeCountFormat;
}

/*
 * Recommended study item whose constructor fixes studyType at 5.
 */
package net.torrilor.csdnplus.bean;

public class StudyGuessLikeItemBean extends StudyData {

    public String username;
    public String priceFormat;
    public String nickname;
    public String sum;
    public String imgUrl;
    /**
     * Numeric price kept next to the preformatted activityPriceFormat string; the two are stored
     * separately and not kept in step.
     */
    public float activityPrice;
    public String title;
    public String url;
    public String id;
    public String copyText;
    public String createdAt;
    public String activityPriceFormat;
    public float price;
    public String desc;
    public String avatar;
    /**
     * Raw view count alongside its formatted text form.
     */
    public int viewCount;
    public String viewCountFormat;
    public boolean isUpData;


    public StudyGuessLikeItemBean() {
        studyType = 5;
    }
}

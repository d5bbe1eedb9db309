/*
 * Column card data with prices held both as floats and as preformatted strings, view counts as raw
 * and formatted strings, author info, a copy text and an update flag.
 */
package net.torrilor.csdnplus.bean;

public class ColumnHomeBean {

    public float activityPrice;
    public String activityPriceFormat;
    public String createdAt;
    public String desc;
    public int id;
    public String imgUrl;
    public float price;
    public String priceFormat;
    public String sum;
    public String title;
    public String url;
    public String username;
    public String viewCount;
    public String viewCountFormat;

    public String nickname; //昵称
    public String avatar;     //头像
    public String copyText;   //复制文案
    public boolean isUpData;  //是否已更新
}

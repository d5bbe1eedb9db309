/*
 * Ad display content: image, title, link, summary, impression trackers, a close-click URL, an
 * exposure flag and a type.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class BlogAdConBean {
    public String imageUrl;
    public String title;
    public String url;
    public String summary;
    public List<String> imptracker;
    public String closeAdClickUrl;
    // 是否已经上报展现
    public boolean isExpo;
    // 广告类型
    public String adType;
}

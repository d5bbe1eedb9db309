/*
 * Plain ad record: status, type, expiry, id, raw content and a third-party-ad flag.
 */
package net.torrilor.csdnplus.bean;

public class BlogAdBean {
    public boolean status;
    public int adType;
    public long expiredTime;
    public String con;
    public String adId;
    /**
     * 是否展示第三方广告
     */
    public boolean showThirdAd;


}

/*
 * One browsing-history row: logged-in user display data, a style string, an extension object, and
 * UI flags for selection, the first-card style and upData.
 */
package net.torrilor.csdnplus.bean;

public class BrowsingHistoryBean {
    public boolean firstCardTypeSign;//首卡样式
    public String loginAvatarUrl;//头像
    public String loginNickname;//昵称
    public boolean loginCertificate;//认证勾勾
    public String loginCertificateInfo;//认证勾勾信息
    public String loginCertificatePic;//认证勾勾图片
    public String style;
    public BrowsingHistoryExtend extend;
    public boolean isSelect;//是否选中
    public boolean isUpData;
}

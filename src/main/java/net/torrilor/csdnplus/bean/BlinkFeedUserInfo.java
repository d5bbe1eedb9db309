/*
 * Author info for a feed post; student and employee each hold a CertInfoBean.
 */
package net.torrilor.csdnplus.bean;

public class BlinkFeedUserInfo {
    public String username;
    public String avatarurl;
    public String level;
    public String flowerName;

    public String design;
    public CertInfoBean student;
    public CertInfoBean employee;

    public String nickname;
}

/*
 * User display data: avatar, nickname, username and an official icon string.
 */
package net.torrilor.csdnplus.bean;

public class PcUserInfoBean {
    public String avatar;
    public String nickname;
    public String username;

    public String officialIcon;

}

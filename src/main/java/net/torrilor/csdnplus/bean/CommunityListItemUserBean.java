/*
 * Author part of a community feed entry: avatar, nickname and position.
 */
package net.torrilor.csdnplus.bean;

public class CommunityListItemUserBean {

    public String avatarUrl;
    public String nickName;
    public String position; //通常是公司名字
}

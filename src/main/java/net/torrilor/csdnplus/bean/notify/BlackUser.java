/*
 * Holds four public strings for one user: avatar link, nickname, self-description and username,
 * each null until assigned.
 */
package net.torrilor.csdnplus.bean.notify;

public class BlackUser {
    public String avatarurl;
    public String nickname;
    public String selfdesc;
    public String username;
}

/*
 * Holds one recommended user, carried in BlinList.hotUser.
 */
package net.torrilor.csdnplus.bean.blin;

public class BlinRecommend {
    public String username;
    public String avatarurl;
    public String nickname;
    public String selfdesc;
    public boolean isFocus;
}

/*
 * An avatar entry for a followed user. The boolean constructor builds an entry with only isMore
 * set, leaving the other fields null.
 */
package net.torrilor.csdnplus.bean;

public class FocusUserBean {
    public String user_name;
    public String avatarurl;
    public String nick_name;
    public boolean red_dot; // 是否显示小红点
    public boolean certificate;
    public String certificate_pic;
    public boolean isMore ; //是否需要更多按钮

    public FocusUserBean(boolean isMore) {
        this.isMore = isMore;
    }

    public FocusUserBean() {
    }
}

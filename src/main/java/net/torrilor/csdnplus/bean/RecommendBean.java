/*
 * Recommended user entry extending BaseDataBean, with profile, certification and recommendation
 * fields behind getters and setters; focus starts false until set.
 */
package net.torrilor.csdnplus.bean;

public class RecommendBean extends BaseDataBean {

    private String avatarurl;
    private String nick_name;
    private boolean certificate;
    private String certificate_pic;
    private String certificate_info;
    /**
     * Typed as Object so the red dot value is kept in whatever shape it was parsed into; callers
     * must check its type before use.
     */
    private Object red_dot;
    private String recommend_reason;
    private String type;
    private String user_name;
    /**
     * Follow state flag, false on construction and changed only through setFocus, so it reads
     * false unless the parsed data or a caller sets it.
     */
    private boolean focus = false;

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getCertificate_info() {
        return certificate_info;
    }

    public String getCertificate_pic() {
        return certificate_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public Object getRed_dot() {
        return red_dot;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isFocus() {
        return focus;
    }

    public RecommendBean() {
    }

    /**
     * Builds an entry carrying only an avatar URL; every other field stays null or false.
     */
    public RecommendBean(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public void setCertificate_info(String certificate_info) {
        this.certificate_info = certificate_info;
    }

    public void setCertificate_pic(String certificate_pic) {
        this.certificate_pic = certificate_pic;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRed_dot(Object red_dot) {
        this.red_dot = red_dot;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

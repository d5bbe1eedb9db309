/*
 * Holds one activity entry: the action and its content, a timestamp, user names and avatar, and
 * vip and certificate display data.
 */
package net.torrilor.csdnplus.bean;

import com.google.gson.annotations.SerializedName;

public class UserFocusListBean {

    public String action;
    public String action_content;
    public String avatarurl;
    public String created_at;
    /**
     * Maps the JSON key "extends". That word is a Java keyword, so it cannot be used as a field
     * name.
     */
    @SerializedName("extends")
    public FocusExtendBean extendsX;
    public String nick_name;
    public String user_name;
    public boolean is_vip;
    public boolean certificate;
    public String vip_img;
    public String vip_url;
    public String certificate_info;
    public String certificate_pic;
}

/*
 * One follow-feed entry: the acting user's profile and VIP fields, plus two lists of
 * FocusExtendBean content.
 */
package net.torrilor.csdnplus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FocusBean {
    public boolean certificate;
    public String action;
    public String avatarurl;
    public String nick_name;
    public boolean is_vip;
    public String vip_img;
    public String vip_url;
    public String time_desc;
    public String action_content;
    public String user_name;
    public String certificate_pic;
    public String certificate_info;
    public List<FocusExtendBean> fold_extends;

    @SerializedName("extends")
    public List<FocusExtendBean> extendsX;// 动态内容

}

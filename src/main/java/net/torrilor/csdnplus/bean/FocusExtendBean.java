/*
 * The content block of one follow-feed item. It holds display data shared across many card styles,
 * such as text, counts, media lists, blink content, recommended users and folded sub-items.
 * canHandle decides whether the block's style is supported, and getCertDesc joins the action text
 * with the action content. Flags such as isDigg, isUpData, isFold and isShowGroupLine sit
 * alongside the data fields, and no method here sets them.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class FocusExtendBean {
    public String style;
    public String source_category;
    public String comments;
    public String title;
    public String user_name;
    public String nickname;
    public String avatarurl;
    public String product_type;
    public boolean certificate;
    public String certificate_info;
    public String certificate_pic;
    public String action;
    public String digg;
    public String desc;
    public ReportDataBean report_data;
    public String views;
    public String url;
    public String pic_url;
    public String durationDesc;
    /**
     * Two parallel forms of the pictures: plain URL strings here and BlinkPicBean objects below.
     * Nothing here keeps the two in sync.
     */
    public ArrayList<String> picList;
    public ArrayList<BlinkPicBean> picObjectList;
    // 闪动相关的
    public BlinkBean blink_content ;
    public String show_tag;
    public String product_id;
    public String product_biz_no;
    public String views_format;
    public String recommend_user_desc;
    public List<RecommendBean> user_list;
    public String time_desc;
    public String action_content;
    public String actionInfo;
    public boolean focus;
    public boolean baseData;
    public boolean isShowGroupLine;
    public boolean isDigg;
    public boolean isUpData; // 标记当前状态是否上报了uba 数据
    public boolean isFold;
    public String share_url;
    public RedPacketBean checkRedPacket;
    /**
     * Holds further FocusExtendBean items, so a block can nest folded items of its own type.
     */
    public List<FocusExtendBean> foldList ;

    public net.torrilor.csdnplus.bean.blin.VipUserInfo mVipUserInfo;

    public List<FocusUserBean> users;

    /**
     * An empty or null style returns false before the switch, since a switch on a null String
     * throws NullPointerException. Matching is exact and case-sensitive; for example "BLINK_V3"
     * passes but "blink_v3" does not. A new card style is rejected until it gets its own case
     * here.
     */
    public boolean canHandle() {// 判断是否接受该类型
        if (TextUtils.isEmpty(style)) return false;
        switch (this.style) {
            case "PIC_V3":
            case "TEXT_V2_11":
            case "USER_V3_1":
            case "USER_V2_1":
            case "VIDEO_V3":
            case "VIDEO_V2_11":
            case "VIDEO_V2_21":
            case "VIDEO_V2_31":
            case "LIVE_V2_11":
            case "LIVE_V2_21":
            case "LIVE_V2_31":
            case "PIC_INTERACT":
            case "VIDEO_INTERACT":
            case "TEXT_INTERACT":
            case "LIVE_INTERACT":
            case "BLINK_V3":
            case "BLINK_V2_11":
            case "PIC_V2_11":
            case "PIC_V2_13":
            case "PIC_V2_21":
            case "LIVE_V3":
            case "TEXT_V2_21":
            case "PIC_V2_23":
            case "blink_topic_1":
                 return true;
            default:// 不支持的类型
                return false;
        }
    }

    /**
     * Both parts non-empty gives action + " · " + action_content; for example "A" and "B" give "A
     * · B". Only action_content gives "B". Otherwise it returns action unchanged, which may be
     * null or empty.
     */
    public String getCertDesc(){
        String content = this.action;
        if(StringUtils2.isNotEmpty(this.action_content)){
            if(StringUtils2.isNotEmpty(this.action)){
                content = this.action + " · "+ this.action_content;
            }else {
                content = this.action_content ;
            }
        }
        return content ;
    }


}

/*
 * Holds the data of one home feed item and extends BaseDataBean, with mostly String fields, so
 * counts and times arrive as text. Items can nest further HomeItemDataV2 entries through
 * video_list and items. Besides plain accessors, it builds display text: getTopDesc chooses
 * between an action line and the certification line that getCertDesc builds, and getAvatar picks
 * the first non-empty of two avatar fields.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.StringUtils2;

public class HomeItemDataV2 extends BaseDataBean {


    public int pos;
    public String avatarurl;
    public String nickname;
    public boolean certificate;
    public String certificate_info;
    public String certificate_pic;
    public String level;
    /**
     * getCertDesc reads focus to add the followed label, while isFocus is a separate field that
     * the methods here do not read.
     */
    public boolean focus;
    public boolean isFocus;
    public boolean isDigg;
    public BlinkBean blink_content;
    /**
     * picObjectList and picList are separate lists, one of BlinkPicBean objects and one of
     * strings, and both stay null until set.
     */
    public ArrayList<BlinkPicBean> picObjectList;
    public ArrayList<String> picList;
    public String pic;
    public ArrayList<ActiveInfoBean> blink_topic_items;

    public String action;
    public String actionInfo;
    public String category;
    public boolean is_vip;
    public String vip_img;
    public String vip_url;
    public String title;
    public String user_name;
    public String user_days;
    public String avatar;
    public String rating;
    public String show_tag;
    public String show_tag_url;
    public String tag;
    public ArrayList<String> csdnTag;
    public ArrayList<CommentUserInfo> user_info;
    //第几天
    public int dateNumber;
    //用户数
    public String userNumberCount;
    public ArrayList<RecommendBean> userList;
    public boolean isHandleTags;
    public String comment;
    public String digg;
    public String comments;
    public String views;
    public String tace_code;
    public String created_at;
    public String url;
    /**
     * These lists hold nested HomeItemDataV2 entries, so one item can contain others of the same
     * type.
     */
    public ArrayList<HomeItemDataV2> video_list;
    public ArrayList<HomeItemDataV2> items;
    public String share_url;

    public RecommendUserVipBean recommend_vip_user;

    public String desc;
    public String product_id;
    public String product_type;
    public String categogy;
    //直播间id
    public String channelId;
    //红包
    public RedPacketBean checkRedPacket;
    public String sourceSize;
    public String source_category;
    public String resource_tag;
    public String reserveAddress;
    public String liveMark;
    public String beginTime;
    //活动价格
    public String activityPrice;
    public String flowerName;
    public int status;

    public boolean isRecommend;
    public boolean recommend;
    public AutoSignBean autoSign;
    public String strategy;
    public String product_biz_no;
    public String action_content;
    public String recommend_type;
    public String articleCount;
    //预约数
    public String subscribeCount;
    public String durationDesc;

    //课程收藏个数
    public String favor_count;
    //原文链接
    public String origin_video_url;
    public String views_format;

    /**
     * Builds the line from two optional parts, joined by " · " when both are present, and never
     * returns null, since it starts from "".
     */
    public String getCertDesc() {
        // This local desc shadows the desc field, which the method neither reads nor changes.
        String desc = "";
        if (focus) {
            desc = "已关注";
        }

        // The certification text is added only when certificate is true and certificate_info is
        // non-empty. For example, focus true with info "X" gives "已关注 · X", focus false gives "X",
        // and certificate false gives "已关注" or "".
        if (certificate && StringUtils2.isNotEmpty(certificate_info)) {
            if (StringUtils2.isNotEmpty(desc)) {
                desc = desc + " · " + certificate_info;
            } else {
                desc = certificate_info;
            }
        }
        return desc;
    }

    //blink_from_area、feed_focus 场景显示动作描述，其余显示认证描述
    public String getTopDesc(String type) {
        // The type is compared through the literal's equals, so a null type is safe and falls
        // through to getCertDesc.
        if ("blink_from_area".equals(type) || "feed_focus".equals(type)) {
            // This starts from action, which may be null, so null is returned when action is null
            // and action_content is empty. With action "A" and action_content "B" the result is "A
            // · B".
            String topDesc = action;

            if (StringUtils2.isNotEmpty(action_content)) {
                if (StringUtils2.isNotEmpty(topDesc)) {
                    topDesc = topDesc + " · " + action_content;
                } else {
                    topDesc = action_content;
                }
            }
            return topDesc;
        }
        return getCertDesc();
    }

    /**
     * Prefers avatarurl, then avatar, and returns "" rather than null when both are empty.
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatarurl)) {
            return avatarurl;
        }

        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }

        return "";
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getViews() {
        return views;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This writes only avatar, so while avatarurl is non-empty, getAvatar still returns avatarurl.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

}

/*
 * Feed item (dynamic) that carries a personal author profile alongside an optional community
 * profile. The VIP-flag, avatar-url, user-power and nickname getters prefer communityInfo when
 * community is non-empty and communityInfo is present, and otherwise fall back to this bean's own
 * fields. The VIP url and icon getters read communityInfo with no such test. The product string
 * drives isUpdate, which flags anything outside blink, blog, bbs and ask, and getDynamicType,
 * which turns known products into Chinese display labels.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinRank;

import unnamed.StringUtils2;

/**
 * 动态bean
 */
public class DynamicBean extends BaseDataBean implements Serializable {

    /**
     * Numeric content type codes; 8 is skipped between TYPE_AUDIO and TYPE_HTML.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_PPT = 5;
    public static final int TYPE_PK = 6;
    public static final int TYPE_AUDIO = 7;
    public static final int TYPE_HTML = 9;

    /**
     * Values compared against product; PRODUCT_BLINK_RANK is not among the four that isUpdate
     * excludes, so a blinkRank item counts as an update.
     */
    public static final String PRODUCT_BLINK = "blink";
    public static final String PRODUCT_BLOG = "blog";
    public static final String PRODUCT_BBS = "bbs";
    public static final String PRODUCT_BLINK_RANK = "blinkRank";
    public static final String PRODUCT_ASK = "ask";

    /***
     * 头像
     */
    public String avatar;

    /***
     * 头像
     */
    public String avatarUrl;

    /**
     * 动态ID
     */
    public int id;
    /**
     * 是否关注
     */
    public boolean focus;
    /**
     * 是否关注
     */
    public boolean isFocus;

    /**
     * 是否关注
     */
    public boolean isFollow;
    public int _from;
    /**
     * 动态动作
     */
    public String action;

    /**
     * 展示数据
     */
    public Blin content;


    /**
     * 用户推荐数据
     */
    public ArrayList<RecommendBean> list;

    /**
     * 当前职位
     */
    public String curjob;
    /**
     * curcompany
     */
    public String curcompany;
    /**
     * isVip
     */
    public boolean isVip;
    public String vipUrl;
    public String vipIcon;


    /**
     * Returns the community VIP flag only when community is non-empty and communityInfo is
     * non-null; for example, community set but communityInfo null falls back to this bean's isVip.
     * This method does not read the separate vip field.
     */
    public boolean isVip() {
        if (!TextUtils.isEmpty(community) && communityInfo != null)
            return communityInfo.isVip;
        return isVip;
    }

    /**
     * Unlike isVip, reads communityInfo without checking community, so communityInfo must be
     * non-null; this bean's own vipUrl field is not returned.
     */
    public String getVipPath() {
        return communityInfo.vipUrl;
    }

    /**
     * Same precondition as getVipPath: communityInfo must be set, and this bean's vipIcon field is
     * ignored.
     */
    public String getVipIcon() {
        return communityInfo.vipIcon;
    }

    /**
     * The community avatar wins under the same community and communityInfo test as isVip; the
     * separate avatar field is not used here.
     */
    public String getAvatarUrl() {
        if (!TextUtils.isEmpty(community) && communityInfo != null)
            return communityInfo.avatarUrl;
        return avatarUrl;
    }

    /**
     * 用户名称
     */
    public String username;
    /**
     * 作者
     */
    public String author;
    /**
     * 产品类型
     */
    public String product;
    /**
     * nickName
     */
    public String nickName;

    public BlinkBean blinkC;

    /**
     * 排行榜
     */
    public ArrayList<BlinRank> blinkRankList;

    /**
     * userName
     */
    public String userName;
    /**
     * authorNickName
     */
    public String authorNickName;
    /**
     * time
     */
    public String time;
    /**
     * compareTimeNow
     */
    public String compareTimeNow;
    public boolean vip;

    public boolean isDig;

    public String user_days;

    public String description;

    public String comment;
    /**
     * digNum
     */
    public int digNum;
    /**
     * commentNum
     */
    public int commentNum;
    /**
     * 用户更新相关信息
     */
    public ArrayList<FeedUserInfo> user_info;
    public String community;
    public DynamicCommunityBean communityInfo;
    public int item_id;

    /**
     * True for any product other than blink, blog, bbs and ask, including null: product "live" or
     * null gives true, while "blog" gives false.
     */
    public boolean isUpdate() {
        return !(PRODUCT_BLINK.equals(product) || PRODUCT_BLOG.equals(product) || PRODUCT_BBS.equals(product) || PRODUCT_ASK.equals(product));
    }

    /**
     * Returns communityInfo.userPower when the community test passes, else this bean's userPower
     * list.
     */
    public List<String> getUserPower() {
        if (!TextUtils.isEmpty(community) && communityInfo != null)
            return communityInfo.userPower;
        return userPower;
    }

    /**
     * Uses the same community rule; the other name fields (username, userName, author,
     * authorNickName) are not considered.
     */
    public String getNickName() {
        if (!TextUtils.isEmpty(community) && communityInfo != null)
            return communityInfo.nickName;
        return nickName;
    }

    public ArrayList<String> userPower;

    public String msg;

    /**
     * Compares with TextUtils.equals, so a null product gives false instead of throwing.
     */
    public boolean isAsk() {
        return TextUtils.equals(product, "ask");
    }


    /***
     * 文章obj
     */
    public static class ObjBean implements Serializable {
        /**
         * 图片
         */
        public String pic;
        /**
         * 标题
         */
        public String title;
        /**
         * 数量
         */
        public int count;
    }

    /**
     * Gives fixed labels for blog, bbs, short_video, live and ask. Blink and blinkRank fall
     * through, so "blink" returns "blink". For any other value, the raw product or the
     * unknown-type label is chosen by StringUtils2.isNotEmpty.
     */
    public String getDynamicType() {
        if (PRODUCT_BLOG.equals(product)) {
            return "博客";
        } else if (PRODUCT_BBS.equals(product)) {
            return "论坛";
        } else if ("short_video".equals(product)) {
            return "视频";
        } else if ("live".equals(product)) {
            return "直播";
        } else if ("ask".equals(product)) {
            return "问答";
        } else {
            if (StringUtils2.isNotEmpty(product))
                return product;
            else
                return "未知类型";
        }

    }


}

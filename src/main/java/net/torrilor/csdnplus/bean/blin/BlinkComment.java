/*
 * Holds one comment, its nested replies, its author, its reply target and its badge data as public
 * fields, plus read-only helpers that pick display text and colors from them. The name helpers
 * fall back from flower name to nickname to username. The color helpers fall back to the theme
 * attribute blinkItemTitleColor. No helper changes any field, so they can be called in any order.
 * As a Serializable class, writing an instance with Java serialization needs every non-transient
 * field's object to be serializable too.
 */
package net.torrilor.csdnplus.bean.blin;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkTitleBean;
import net.torrilor.csdnplus.bean.CertInfoBean;
import net.torrilor.csdnplus.bean.FlowerNameBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.StringUtils;
import unnamed.JsonUtils;

public class BlinkComment implements Serializable {
    // 评论ID
    public int id;
    // 回复的父评论ID
    public int parentId;
    // 评论时间
    public String createTime;
    // 评论内容
    public String content;
    // 评论用户的昵称、用户头像
    public String nickname, avatar;
    // 评论用户的名称
    public String username;
    /**
     * Nested replies to this comment; there is no initializer, so the field stays null until
     * assigned.
     */
    public ArrayList<BlinkComment> child;
    public int likeCount;
    /**
     * Stored apart from child; nothing here keeps it equal to child.size().
     */
    public int childCount;
    public boolean isExpand;
    // 是否点赞
    public boolean userLike;
    /**
     * Read only by getDesign, through title.title.url.
     */
    public BlinkTitleBean title;
    /**
     * Read by getFlowerName and getFlowerLevelColor; when it is null, both fall back.
     */
    public FlowerNameBean flowerName;
    // 被回复人的昵称
    public String replyNickname;
    // 被回复人的名字
    public String replyUsername;
    /**
     * The reply target's counterpart of flowerName, read by getReplyFlowerName and
     * getReplyFlowerLevelColor.
     */
    public FlowerNameBean replyFlowerName;
    public RedPacketBean checkRedPacket;
    public VipUserInfo vipUserInfo;
    /**
     * Turned by getIP into a display suffix.
     */
    public String region;
    // 认证后用户的信息
    public CertInfoBean student, employee;

    /**
     * 知识认证描述
     */
    public String certificateInfo;
    public String certificatePic;

    /**
     * Returns certificateInfo when StringUtils reports it non-empty, else an empty string rather
     * than null.
     */
    public String getDesc() {
        if (StringUtils.isNotEmpty(certificateInfo)) {
            return certificateInfo;
        }
        return "";
    }

    /**
     * Checks title and then title.title before reading url. Returns null, not "", when any link is
     * missing or the url is empty, which differs from getDesc.
     */
    public String getDesign() {
        if (title != null && title.title != null && StringUtils.isNotEmpty(title.title.url)) {
            return title.title.url;
        }
        return null;
    }

    /**
     * Returns a color int: JsonUtils.getLevelColor for a non-empty flower level, otherwise the
     * theme's blinkItemTitleColor attribute resolved through CSDNUtils.getAttrColor.
     */
    public int getFlowerLevelColor(Context context) {
        if (flowerName != null && StringUtils.isNotEmpty(flowerName.level)) {
            return JsonUtils.getLevelColor(context, flowerName.level);
        }
        return CSDNUtils.getAttrColor(context, R.attr.blinkItemTitleColor);
    }

    /**
     * Prefers nickname; when it is empty, returns username as is, which may itself be null or
     * empty.
     */
    public String getUserName() {
        if (StringUtils.isNotEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    /**
     * Three-step fallback. For example, flowerName null, nickname "" and username "abc" gives
     * "abc".
     */
    public String getFlowerName() {
        if (flowerName != null && StringUtils.isNotEmpty(flowerName.flowerName)) {
            return flowerName.flowerName;
        } else {
            if (StringUtils.isNotEmpty(nickname)) {
                return nickname;
            } else {
                return username;
            }
        }
    }

    /**
     * 回复们的花名
     */
    public String getReplyFlowerName() {
        // Same fallback as getFlowerName, applied to the reply target's fields.
        if (replyFlowerName != null && StringUtils.isNotEmpty(replyFlowerName.flowerName)) {
            return replyFlowerName.flowerName;
        } else {
            if (StringUtils.isNotEmpty(replyNickname)) {
                return replyNickname;
            } else {
                return replyUsername;
            }
        }
    }

    /**
     * Maps the reply target's level to a color resource here instead of calling
     * JsonUtils.getLevelColor. colorId stays 0 for "bronze", for any unlisted level, and when
     * replyFlowerName or its level is empty; every one of these cases ends in the theme's
     * blinkItemTitleColor.
     */
    public int getReplyFlowerLevelColor(Context context) {
        int colorId = 0;
        if (replyFlowerName != null && StringUtils.isNotEmpty(replyFlowerName.level) && StringUtils.isNotEmpty(replyFlowerName.level)) {
            if ("bronze".equals(replyFlowerName.level)) {
                colorId = 0;
            } else if ("silver".equals(replyFlowerName.level)) { // 白银花
                colorId = R.color.color_blink_level_silver;
            } else if ("gold".equals(replyFlowerName.level)) { // 黄金花
                colorId = R.color.color_blink_level_gold;
            } else if ("diamond".equals(replyFlowerName.level)) { // 金刚花
                colorId = R.color.color_blink_level_diamond;
            } else if ("king".equals(replyFlowerName.level)) { // 王者花
                colorId = R.color.color_blink_level_king;
            }
        }
        // Resource ids generated in R are non-zero, so 0 works as the no-match marker.
        return colorId == 0 ? CSDNUtils.getAttrColor(context, R.attr.blinkItemTitleColor) : context.getResources().getColor(colorId);
    }

    /**
     * For example, region "Beijing" gives " · Beijing", ready to append after other text, and an
     * empty region gives "".
     */
    public String getIP() {
        return StringUtils.isEmpty(region) ? "" : " · " + region;
    }

    /**
     * True in exactly the case where getDesc returns certificateInfo instead of "".
     */
    public boolean isCert() {
        return StringUtils.isNotEmpty(certificateInfo);
    }
}

/*
 * Carries the signed-in user's membership profile: identity, login and membership flags, the
 * expiry date, card and activity styling, and a benefit list. Each nested type also implements
 * Serializable. Java serialization of a VipUserInfo writes these nested objects too, and it fails
 * with NotSerializableException on any object that is not serializable.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * username                   String                    用户名
 * avatar                     String                    头像地址
 * isLogin                    bool                      是否登录
 * isHaveVip                  bool                      是否是开通python会员
 * isHaveSuperVip             bool                      是否拥有超级会员身份（python会员名称+大融会员名称）
 * expiryTime                 string                    会员到期时间，返回格式：yyyy-MM-dd
 * permissionInfoList         arr                       会员权益卡
 * └ title                   string                     标题
 * └ superscript             string                     上角标
 * └ icon                    string                     权益icon
 * └ nightIcon               string                     夜间权益icon
 */

public class VipUserInfo implements Serializable {
    public String username;
    public String avatar;
    public String nickName;
    public boolean isLogin;
    public boolean isHaveVip;
    public boolean isHaveSuperVip;
    public boolean isNewRegister;
    /**
     * Kept as the raw string; the class comment gives its format as yyyy-MM-dd, so it must be
     * parsed before comparing dates.
     */
    public String expiryTime;
    public UserCardConfig userCardConfig;
    public NewRegisterActConfig newRegisterActConfig;
    public List<PermissionInfo> permissionInfoList;
    /**
     * Holds the card styles for activity entries, each described by ActivityAdMod.
     */
    public List<ActivityAdMod> activityAdModList;

    /**
     * Holds the user card's images, button text, links and description, all as strings.
     */
    public static class UserCardConfig implements Serializable {

        /**
         * 卡片背景图片
         */
        public String backgroundImg;
        /**
         * 卡片夜间背景图
         */

        public String nightBackgroundImg;
        /**
         * 按钮内容
         */
        public String buttonContent;
        /**
         * 按钮跳转链接
         */
        public String buttonJumpLink;
        /**
         * 标识(注册计时)
         */
        public String activityTips;
        /**
         * 卡片跳转链接
         */
        public String jumpLink;
        /**
         * 卡片描述语
         */
        public String desc;
    }

    /**
     * 超级会员身份权益标识
     */
    public static class PermissionInfo implements Serializable {
        /**
         * Each benefit has two icons, so day and night themes each get their own.
         */
        public String title;
        public String superscript;
        public String icon;
        public String nightIcon;
    }

    /**
     * 新用户注册活动
     */
    public static class NewRegisterActConfig implements Serializable {
        /**
         * Its fields match ActivityAdMod except that descColor is missing; colors are passed as
         * strings.
         */
        public String buttonContentColor;
        public String type;
        public String titleColor;
        public String leftTagColor;
        public String title;
        public String cardBackgroundImg;
        public String buttonBackgroundColor;
        public String buttonContent;
        public String jumpLink;
        public String leftTag;
        public String icon;
        public String desc;
    }

    /**
     * APP我的 上方活动入口卡片样式
     */
    public static class ActivityAdMod implements Serializable {
        /**
         * Has the same shape as NewRegisterActConfig plus descColor, and is kept as a separate
         * type.
         */
        public String buttonContentColor;
        public String buttonBackgroundColor;
        public String descColor;
        public String type;
        public String titleColor;
        public String leftTagColor;
        public String title;
        public String cardBackgroundImg;
        public String buttonContent;
        public String jumpLink;
        public String leftTag;
        public String icon;
        public String desc;
    }
}

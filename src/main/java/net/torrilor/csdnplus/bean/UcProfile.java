/*
 * Serializable user profile: names, counts, rank, avatar, VIP and follow state, region and
 * introduction, with nested share-card, code-age and region holders plus a silence-message module.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UcProfile implements Serializable {
    public String vipUrl;
    public String username;
    public String nickname;
    /**
     * Follow and fan counts come as both strings and ints, stored separately with no conversion
     * between them.
     */
    public String followNum;
    public String fansNum;
    public int followNumInt;
    public int fansNumInt;
    public String originCount;
    public String rank;
    /**
     * Starts at -1 so an unset gender differs from 0; other ints start at 0.
     */
    public int gender = -1;
    public String genderIcon;
    public String avatar;
    public String originalAvatarUrl;
    public String province;
    public String introduction;
    public String vipIcon;
    public CodeAge codeAge;
    public boolean follow;
    public boolean vip;
    public String industry;
    public String authUrl;
    public String imUrl;
    public String blogUrl;
    public Region region;
    public UcProfileShareCard shareCard;
    public SilenceAndRightsBean silenceAndRightsModule;

    public static class UcProfileShareCard implements Serializable {

        public String fansNum;
        public String originCount;
        public String rank;
        public String officialIcon;
        public String officialInfo;
    }

    public static class CodeAge implements Serializable {
        public String icon;
        public String background;
        public String color;
        public String desc;
    }

    public static class Region implements Serializable {
        public String ip;
        public String region;
        public String msg;
    }

    /**
     * Declared after the nested classes but still a field of UcProfile; false until set.
     */
    public boolean hasShowcase;
}

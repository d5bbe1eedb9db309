/*
 * Holds a medal-sharing payload as public fields: the sharing user's profile summary, a total
 * count, one separate medal and a medal list.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class ShareMedal {

    public UserInfoBean userInfo;
    public int total;
    public MedalBean single;
    public List<MedalBean> list;

    public static class UserInfoBean {

        public String avatarUrl;
        public String nickname;
        public boolean ifVip;
    }

    public static class MedalBean {

        public int medalId;
        public boolean ifShow;
        public int medalType;
        public String medalName;
        public String desc;
        public String getImageUrl;
        public String sourceUrl;
        public String getTime;
        public long getMedalTime;
        public int getLevel;
        /**
         * Typed Object, so whatever value lands here is kept as is.
         */
        public Object status;
    }
}

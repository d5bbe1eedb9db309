/*
 * Carries the medals a user already holds, bucketed by period, together with an overall count and
 * the holder's profile. Each MedalListBean pairs month and year labels, kept as strings, with
 * their own counts and the MedalBean entries for that period. The userInfo field uses the nested
 * UserInfoBean declared below, not the package-level class of the same name. It therefore cannot
 * be passed where the package-level type is expected, such as to MedalUserInfoEventBusBean,
 * without copying its three fields.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;
import java.util.List;

public class AlreadyMedalBean implements Serializable {
    private List<MedalListBean> list;
    private int total;
    private UserInfoBean userInfo;

    public List<MedalListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setList(List<MedalListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class MedalListBean implements Serializable {

        private List<MedalBean> medalUserShowList;
        /**
         * Month and year are plain strings, while monthTotal and yearsTotal are separate ints set
         * independently of the list's size.
         */
        private String month;
        private int monthTotal;
        private String years;
        private int yearsTotal;

        public List<MedalBean> getMedalUserShowList() {
            return medalUserShowList;
        }

        public String getMonth() {
            return month;
        }

        public int getMonthTotal() {
            return monthTotal;
        }

        public String getYears() {
            return years;
        }

        public int getYearsTotal() {
            return yearsTotal;
        }

        public void setMedalUserShowList(List<MedalBean> medalUserShowList) {
            this.medalUserShowList = medalUserShowList;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setMonthTotal(int monthTotal) {
            this.monthTotal = monthTotal;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public void setYearsTotal(int yearsTotal) {
            this.yearsTotal = yearsTotal;
        }
    }
    /**
     * Has the same three fields as the package-level UserInfoBean, but inside this file the simple
     * name UserInfoBean resolves to this nested class.
     */
    public static class UserInfoBean implements Serializable {

        private String avatarUrl;
        private String nickname;
        private boolean ifVip;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isIfVip() {
            return ifVip;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setIfVip(boolean ifVip) {
            this.ifVip = ifVip;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}

/*
 * Serializable holder for medal data: a list of ListBean groups, an int total and a UserInfoBean,
 * reached only through plain getters and setters. Each ListBean pairs a list of MedalBean entries
 * with string month and years labels and their int counts. Nothing checks that the counts match
 * the list sizes, and unset fields stay null or zero, so readers must null-check the lists.
 */
package net.torrilor.csdnplus.http;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.medal.bean.MedalBean;
import net.torrilor.csdnplus.module.medal.bean.UserInfoBean;

public class AlreadyMedalBean implements Serializable {

    private List<ListBean> list;
    /**
     * Stored on its own, so it need not equal list.size().
     */
    private int total;
    private UserInfoBean userInfo;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * One group of medals; monthTotal and yearsTotal are kept as given and are not computed from
     * medalUserShowList.
     */
    public static class ListBean implements Serializable {
        private List<MedalBean> medalUserShowList;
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

}

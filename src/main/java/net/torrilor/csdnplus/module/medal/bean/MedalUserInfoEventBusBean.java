/*
 * Pairs a package-level UserInfoBean with an int count. The constructor sets both, and the
 * package-private fields can also be written through the setters or directly from this package.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;

public class MedalUserInfoEventBusBean implements Serializable {

    UserInfoBean infoBean;
    int total;

    public MedalUserInfoEventBusBean(UserInfoBean infoBean, int total) {
        this.infoBean = infoBean;
        this.total = total;
    }

    public UserInfoBean getInfoBean() {
        return infoBean;
    }

    public int getTotal() {
        return total;
    }

    public void setInfoBean(UserInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

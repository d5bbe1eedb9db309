/*
 * Holds a list of MedalBean entries and a separate total. The total is stored as given, not
 * derived from the list size, so the two can differ.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class NotShowMedalBean {
    private List<MedalBean> list;
    private int total;

    public List<MedalBean> getList() {
        return this.list;
    }

    public int getTotal() {
        return this.total;
    }

    public void setList(List<MedalBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

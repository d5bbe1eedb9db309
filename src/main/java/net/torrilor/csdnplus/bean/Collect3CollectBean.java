/*
 * Page of favorite folders: a total count plus the folder list, whose accessors are named
 * getResult and setResult although the field is called list.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class Collect3CollectBean {

    private int total;
    private List<CollectDirBean> list;

    public List<CollectDirBean> getResult() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setResult(List<CollectDirBean> result) {
        this.list = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

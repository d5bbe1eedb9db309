/*
 * Holds a list of CollectContentBean entries beside an int total, which is read separately from
 * the list's size.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class CollectListContentBean implements Serializable {
    private List<CollectContentBean> list;
    private int total;

    public List<CollectContentBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}

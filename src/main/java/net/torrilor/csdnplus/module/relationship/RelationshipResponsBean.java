/*
 * One page of relationship results: the items, a total count, and the public fanId cursor that the
 * fragment sends back to fetch the next page.
 */
package net.torrilor.csdnplus.module.relationship;

import java.io.Serializable;
import java.util.List;

public class RelationshipResponsBean implements Serializable {

    private int total;

    public String fanId;

    private List<RelationshipItemBean> list;

    public List<RelationshipItemBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<RelationshipItemBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

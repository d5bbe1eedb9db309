/*
 * Serializable holder for the list of filter groups, read and written only through getFilter and
 * setFilter.
 */
package net.torrilor.csdnplus.module.search.vip.entity;

import java.io.Serializable;
import java.util.List;

public class SearchVipFilterResponse implements Serializable {

    private List<SearchVipFilterGroup> filter;

    public List<SearchVipFilterGroup> getFilter() {
        return filter;
    }

    public void setFilter(List<SearchVipFilterGroup> filter) {
        this.filter = filter;
    }
}

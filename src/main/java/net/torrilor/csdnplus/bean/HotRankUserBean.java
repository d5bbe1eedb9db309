/*
 * Wraps a list of HotRankUserListBean entries, which stays null until set.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class HotRankUserBean {
    public List<HotRankUserListBean> list;
}

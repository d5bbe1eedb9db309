/*
 * Wrapper holding the list of community feed items in dataList.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommunityListBean {

    public List<CommunityListItemBean> dataList;
}

/*
 * A list of PcFeedListBean entries with a total count and a PcUserInfoBean.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class PcFeedDataBean {
    public List<PcFeedListBean> list;
    public int total;

    public PcUserInfoBean userInfo;
}

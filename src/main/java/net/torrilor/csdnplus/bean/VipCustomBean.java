/*
 * Wraps a list of VipFeedBean entries under data.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VipCustomBean {

    public List<VipFeedBean> data;
}

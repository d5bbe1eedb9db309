package net.torrilor.csdnplus.bean.gw;

public class CancelCollectRequest {

    /**
     * url : 页面地址 多条取消
     * ids : 收藏id集合  多条取消
     * source : app 来源
     */

    public String url;
    public String[] ids;
    /**
     * Defaults to "app"; url or ids carry the items for multiple cancels.
     */
    public String source = "app";
}

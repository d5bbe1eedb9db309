/*
 * Describes one membership card: display name, guide text, jump and buy links, two benefit lists,
 * a vip flag, and image and color styling in extConfig.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VipPermissionBean {

    public boolean showDetail;
    public String vipShowName;
    public String vipGuideDescription;
    public String vipJumpUrl;
    public List<VipEquityBean> permissionShowList;
    public List<VipEquityBean> vipPermissionShowList;
    public String vipBuyUrl;
    public String vipBuyDescription;
    public boolean vip;

    public ExtConfig extConfig;

    /**
     * Declared static, so it can be built on its own without a VipPermissionBean instance.
     */
    public static class ExtConfig {
        public String vipLowerBackgroundImage;//：会员大底图的背景图img
        public String vipUpperBackgroundImage;//：会员大底图的小图img
        public String leftVipImage;//：卡片左侧的icon
        public String lowerBackgroundImage;//：非会员大底图的背景图img
        public String upperBackgroundImage;//：非会员大底图的小图img
        public String buttonBackgroundColor;//：卡片右下角开通按钮的背景色
        public String buttonFontColor;//：卡片右下角开通按钮的字体色
    }
}

/*
 * Holds app-level settings. These include a live toggle, four font size strings and version
 * thresholds with an update body. They also include a QR host list, an in-app page title, icon and
 * url, and lists of user names and device ids. Some values are private with accessors, while
 * others are public fields. isNeedForceUpgrade compares the running version code against the two
 * thresholds.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import unnamed.NetworkUtils;

public class KeyBean {

    private boolean showLive;//直播
    private String fontFourteen;
    private String fontTwenty;
    private String fontSixteen;
    private String fontEighteen;


    private int minVersionCode;
    private int forceVersionCode;
    /**
     * body : 测试更新
     */

    private String body;

    // 可以检测的二维码的域名
    private List<String> qrCodeHostList;


    // 是否展示付费专栏
    public String isPayColumnShow;
    // App内网页标题
    public String title;
    // App内网页Icon
    public String icon;
    // App内网页Url
    public String url;
    // 黑名单列表用户名列表
    public List<String> loginUserNames;
    /**
     * Public list with no accessor, like loginUserNames above it.
     */
    public List<String> deviceIds;

    public boolean isShowLive() {
        return showLive;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }


    public String getFontFourteen() {
        return fontFourteen;
    }

    public void setFontFourteen(String fontFourteen) {
        this.fontFourteen = fontFourteen;
    }

    public String getFontTwenty() {
        return fontTwenty;
    }

    public void setFontTwenty(String fontTwenty) {
        this.fontTwenty = fontTwenty;
    }

    public String getFontSixteen() {
        return fontSixteen;
    }

    public void setFontSixteen(String fontSixteen) {
        this.fontSixteen = fontSixteen;
    }

    public String getFontEighteen() {
        return fontEighteen;
    }

    public void setFontEighteen(String fontEighteen) {
        this.fontEighteen = fontEighteen;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public int getForceVersionCode() {
        return forceVersionCode;
    }

    public void setForceVersionCode(int forceVersionCode) {
        this.forceVersionCode = forceVersionCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns true when the current code from NetworkUtils.getVersionCode is below minVersionCode
     * or exactly equals forceVersionCode. With min 120 and force 125, 119 gives true, 125 gives
     * true, and 121 and 126 give false. Both thresholds default to 0, so on a new instance only a
     * current code of 0 or below returns true.
     */
    public boolean isNeedForceUpgrade() {
        int curVersionCode = NetworkUtils.getVersionCode();
        return curVersionCode < minVersionCode || curVersionCode == forceVersionCode;
    }

    public List<String> getQrCodeHostList() {
        return qrCodeHostList;
    }

    public void setQrCodeHostList(List<String> qrCodeHostList) {
        this.qrCodeHostList = qrCodeHostList;
    }
}

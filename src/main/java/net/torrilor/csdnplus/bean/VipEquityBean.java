/*
 * Describes one membership benefit: its text, an image and two link urls.
 */
package net.torrilor.csdnplus.bean;

public class VipEquityBean {

    public String permissionDescription;
    public String permissionImg;
    public String permissionLinkUrl;
    public String permissionLinkUrlV2;
}

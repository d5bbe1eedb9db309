/*
 * Describes one item card, with its images and extra course data held in ext.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class VipBuyBean {

    public String title;
    public String description;
    public String url;
    public String itemType;
    public String type;
    public List<String> images;
    // 是否获取到数据
    public boolean isUpData;
    public VipExtBean ext;


}

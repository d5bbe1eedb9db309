/*
 * The extend payload shared by feed entries of every style. It carries text, media, blink, ranking
 * and payment fields, with counts such as playCount and heat kept as strings.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class PcFeedExtendBean {
    public String title;

    public BlinkBean blinkContent;
    public boolean isUpData;

    public String url;
    public String publish;
    public String playCount;
    public String duration;
    public String desc;

    public List<String> picList;

    public String picUrl;
    public String heat;
    public String status;
    public String interaction;

    public boolean pay;
    public int rank;
}

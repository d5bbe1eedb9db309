/*
 * Flat record of one content item with user and source names, content, share_url, ding and cai
 * counters, and an int is_fav.
 */
package net.torrilor.csdnplus.bean;

public class GeekContentCenterDetailList {

    public int id;
    public String user_name;
    public String source_name;
    public String nick_name;
    public String content;
    public String share_url;
    public int ding;
    public int cai;
    public int ding_cai;
    public int is_fav;

}

/*
 * One page of the follow feed. It holds users, items, an offset string for loading the next page,
 * and bottom texts.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;
import java.util.List;

public class FocusDataBean {
    public ArrayList<FocusUserBean> users;

    public String offset;

    public List<FocusBean> items;

    /**
     * Starts as true, so a page whose data never sets it counts as the last page.
     */
    public boolean is_bottoming = true; // 已经触底了 默认触底

    public boolean baseData ;

    public String bottom_title ;
    public String bottom_desc ;
}

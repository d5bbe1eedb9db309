/*
 * Carries a list of DynamicBean entries, a next_message_id string and a baseData flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

public class HomeDynamicResponse {
    public String next_message_id;
    public boolean baseData;
    public ArrayList<DynamicBean> list;
}

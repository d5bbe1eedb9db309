/*
 * Holds one page of Blin posts, plus next_msg_id and the hotUser recommendations.
 */
package net.torrilor.csdnplus.bean.blin;

import java.util.ArrayList;

public class BlinList {
    public ArrayList<Blin> list;
    public String next_msg_id;
    public ArrayList<BlinRecommend> hotUser;
}

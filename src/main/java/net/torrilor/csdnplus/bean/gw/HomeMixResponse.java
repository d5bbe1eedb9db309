/*
 * A list of MixEvent entries plus a next_message_id string.
 */
package net.torrilor.csdnplus.bean.gw;

import java.util.ArrayList;

public class HomeMixResponse {
    public ArrayList<MixEvent> list;
    public String next_message_id;
}

/*
 * Holds two icon strings and a text for one AI answer entry.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;

public class SearchChatGptItem implements Serializable {

    public String b_icon;
    public String w_icon;
    public String text;


}

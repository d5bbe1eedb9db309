/*
 * Serializable wrapper around the list of people who tipped an article.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogRewardData implements Serializable {


    /**
     * 打赏列表
     */
    public ArrayList<BlogRewardItem> list;
}

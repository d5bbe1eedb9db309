package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * des:专栏详情
 */
public class BlogColumn implements Serializable {

    /**
     * 专栏列表
     */
    public ArrayList<BlogColumnItem> list;

}

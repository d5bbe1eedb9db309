package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * des:本文所属专栏
 */
public class BlogCurrentColumn implements Serializable {
    /**
     * 专栏地址
     */
    public String columnUrl;
    /**
     * 专栏标题
     */
    public String columnTitle;
    /**
     * 专栏ID
     */
    public String columnId;

}

/*
 * One column an article belongs to: title, cover, id, member and article counts, description, link
 * and owner username.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogDetailColumn implements Serializable {

    /**
     * 专栏标题
     */
    public String title;

    /**
     * 专栏封面
     */
    public String img;

    /**
     * 专栏id
     */
    public String id;

    /**
     * 专栏人数
     */
    public int people;

    /**
     * 专栏文章数量
     */
    public int sum;

    /**
     * 专栏简介
     */
    public String description;

    /**
     * 链接地址
     */
    public String url;

    public String username;

}

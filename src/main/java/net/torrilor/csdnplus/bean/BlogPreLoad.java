/*
 * Minimal serializable article snapshot: title, HTML, URL, id and author username.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogPreLoad implements Serializable {

    public String title;

    public String contentHtml;

    public String url;

    public String articleId;

    public String username;

}

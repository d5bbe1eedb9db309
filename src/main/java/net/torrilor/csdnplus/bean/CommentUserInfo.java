/*
 * Serializable commenter profile with a name, a description and avatar URLs under both camelCase
 * and snake_case field names.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CommentUserInfo implements Serializable {

    public String smallImg;

    public String bigImg;

    public String small_img;

    public String big_img;

    public String name;

    public String description;
}

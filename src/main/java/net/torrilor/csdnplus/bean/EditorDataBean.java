/*
 * Editor data payload: a title, content, a markdown content string and a ref string.
 */
package net.torrilor.csdnplus.bean;

public class EditorDataBean {
    public String title;
    public String content;
    public String markdowncontent;
    public String ref;
}

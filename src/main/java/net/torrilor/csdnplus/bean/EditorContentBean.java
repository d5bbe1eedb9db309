/*
 * Pairs an editor's content with its title.
 */
package net.torrilor.csdnplus.bean;

public class EditorContentBean {

    public String content;
    public String title;
}

/*
 * Pairs an action name with its EditorQueryBean query.
 */
package net.torrilor.csdnplus.bean;

public class EditorJsBean {

    public EditorQueryBean query;
    public String action;

}

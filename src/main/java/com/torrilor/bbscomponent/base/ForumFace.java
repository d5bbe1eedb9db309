/*
 * Holds one face entry (id, display name, int rid and url), all set by the constructor in that
 * argument order.
 */
package com.torrilor.bbscomponent.base;

public class ForumFace {
    
    public String id;
    public String name;
    public String url;
    public int    rid;
    
    public ForumFace(String id, String name, int rid, String url) {
        this.name = name;
        this.url = url;
        this.rid = rid;
        this.id = id;
    }
    
}

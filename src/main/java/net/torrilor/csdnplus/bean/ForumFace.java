/*
 * Holds a face's string id and int rid; the two-argument constructor leaves name null.
 */
package net.torrilor.csdnplus.bean;

public class ForumFace {

    public String name;
    public int rid;
    public String id;
    public ForumFace(String id,int rid){
        this.rid = rid;
        this.id = id;
    }
    public ForumFace(String name,String id,int rid){
        this.name = name;
        this.rid = rid;
        this.id = id;
    }
}

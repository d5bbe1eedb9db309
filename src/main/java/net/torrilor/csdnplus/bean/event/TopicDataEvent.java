/*
 * Carries a topic id and a follow flag, optionally with a list position.
 */
package net.torrilor.csdnplus.bean.event;

public class TopicDataEvent {
    public int id;
    public int pos=-1;
    public boolean isFollow;

    public TopicDataEvent(int id,int pos,boolean isFollow){
        this.id=id;
        this.pos=pos;
        this.isFollow=isFollow;
    }

    /**
     * This two-argument form leaves pos at its -1 default.
     */
    public TopicDataEvent(int id,boolean isFollow){
        this.id=id;
        this.isFollow=isFollow;
    }
}

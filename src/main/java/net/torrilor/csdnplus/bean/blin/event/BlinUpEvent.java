/*
 * Pairs an id with a like state; the constructor sets both public fields.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class BlinUpEvent {
    public int id;

    public boolean like; // 是否点赞

    public BlinUpEvent(int id, boolean like) {

        this.id = id;

        this.like = like;
    }
}

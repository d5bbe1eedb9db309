/*
 * Pairs a comment id with an int change value; both are set by the constructor and stay public.
 */
package net.torrilor.csdnplus.bean.blin.event;

public class BlinCommentEvent {
    public int id;

    public int add; // 加了还是减了

    public BlinCommentEvent(int id, int add) {
        this.id = id;
        this.add = add;
    }
}

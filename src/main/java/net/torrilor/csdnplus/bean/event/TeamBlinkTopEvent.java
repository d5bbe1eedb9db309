/*
 * Carries a blink id, list position and isTop flag; the constructor always replaces the -1 and
 * false defaults.
 */
package net.torrilor.csdnplus.bean.event;

public class TeamBlinkTopEvent {
    public int pos=-1;
    public boolean isTop=false;
    public int blink_id;

    public TeamBlinkTopEvent(int blink_id,int pos,boolean isTop){
        this.blink_id=blink_id;
        this.pos=pos;
        this.isTop=isTop;
    }
}

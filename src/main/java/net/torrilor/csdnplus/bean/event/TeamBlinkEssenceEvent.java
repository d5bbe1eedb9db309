/*
 * Carries a blink id, list position and essence flag; the constructor always replaces the -1 and
 * false defaults.
 */
package net.torrilor.csdnplus.bean.event;

public class TeamBlinkEssenceEvent {
    public int pos=-1;
    public boolean isEssence=false;
    public int blink_id;

    public TeamBlinkEssenceEvent(int blink_id,int pos,boolean isEssence){
        this.blink_id=blink_id;
        this.pos=pos;
        this.isEssence=isEssence;
    }
}

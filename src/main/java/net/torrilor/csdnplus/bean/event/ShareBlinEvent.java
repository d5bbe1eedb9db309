/*
 * Holds one Blin reference passed in through the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.blin.Blin;

public class ShareBlinEvent {
    public Blin blin;

    public ShareBlinEvent(Blin blin){
        this.blin=blin;
    }
}

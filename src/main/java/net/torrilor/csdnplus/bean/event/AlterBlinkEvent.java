/*
 * Wraps a single Blin reference, stored exactly as the constructor receives it.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.blin.Blin;

public class AlterBlinkEvent {
    public Blin mBlin;

    public AlterBlinkEvent(Blin blin){
        this.mBlin=blin;
    }
}

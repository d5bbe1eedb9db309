/*
 * Event carrying a single show flag set by its constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class ToFocusEvent {

    public boolean isShow;

    public ToFocusEvent(boolean isShow){
        this.isShow = isShow;
    }
}

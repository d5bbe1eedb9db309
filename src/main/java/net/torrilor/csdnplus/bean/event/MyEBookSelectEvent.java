/*
 * Event carrying a single isSelect flag given to its constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class MyEBookSelectEvent {

    public boolean isSelect;

    public MyEBookSelectEvent(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

/*
 * Event holding one flag, isEmpty, set once by its constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class MyEBookDelEvent {

    public boolean isEmpty;

    public MyEBookDelEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}

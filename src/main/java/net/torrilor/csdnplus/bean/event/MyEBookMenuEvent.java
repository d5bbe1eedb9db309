/*
 * Menu event pairing a state code with an isSelectAll flag; the codes SELECT_ALL, FINISH and DEL
 * are declared here, and isSelectAll stays false when the one-argument constructor is used.
 */
package net.torrilor.csdnplus.bean.event;

public class MyEBookMenuEvent {

    public static final int SELECT_ALL = 1;
    public static final int FINISH = 2;
    public static final int DEL = 3;

    public int state;
    public boolean isSelectAll;

    public MyEBookMenuEvent(int state) {
        this.state = state;
    }

    public MyEBookMenuEvent(int state, boolean isSelectAll) {
        this.state = state;
        this.isSelectAll = isSelectAll;
    }
}

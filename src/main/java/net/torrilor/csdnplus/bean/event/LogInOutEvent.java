/*
 * Login or logout signal with a second flag, isFirst; both flags can also be changed through
 * setters after construction.
 */
package net.torrilor.csdnplus.bean.event;

/** 
 * 描述：登陆或者注销 eventbus 事件
 *
*/
public class LogInOutEvent {
    private boolean isFirst;

    public boolean isFirst() {
        return isFirst;
    }

    private boolean isIn;

    //isIn = true 登陆事件
    public boolean isIn(){
        return isIn;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setIn(boolean in) {
        isIn = in;
    }

    public LogInOutEvent(boolean isIn, boolean isFirst){
        this.isIn = isIn;
        this.isFirst=isFirst;
    }

    /**
     * Leaves isFirst at its default false.
     */
    public LogInOutEvent(boolean isIn){
        this.isIn = isIn;
    }
}

/*
 * Event whose only field is the isShow flag, set in the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class ToSlideEvent {

    /**
     * 是否显示侧滑
     */
    public boolean isShow;

    public ToSlideEvent(boolean isShow){
        this.isShow = isShow;
    }
}

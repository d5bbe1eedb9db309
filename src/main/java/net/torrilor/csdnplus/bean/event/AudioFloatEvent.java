/*
 * Signal carrying a storage key plus show and close flags, with three constructors for the common
 * combinations.
 */
package net.torrilor.csdnplus.bean.event;

public class AudioFloatEvent {

    /**
     * 保存的内容的key
     */
    public String sticky;
    public boolean isShow;
    /**
     * Starts false, so the one- and two-argument constructors leave close unset.
     */
    public boolean isClose = false;

    public AudioFloatEvent(String sticky, boolean isShow) {
        this.sticky = sticky;
        this.isShow = isShow;
    }

    /**
     * Leaves both isShow and isClose at false.
     */
    public AudioFloatEvent(String sticky) {
        this.sticky = sticky;
    }

    public AudioFloatEvent(String sticky, boolean isShow, boolean isClose) {
        this.sticky = sticky;
        this.isShow = isShow;
        this.isClose = isClose;
    }
}

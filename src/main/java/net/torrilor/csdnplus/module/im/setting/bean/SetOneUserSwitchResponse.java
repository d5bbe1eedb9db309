/*
 * Holds three values behind plain accessors: a nullable Boolean open flag, an int switch type and
 * a target username. Like the other switch beans, it is Serializable.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;

public class SetOneUserSwitchResponse implements Serializable {
    /**
     * Boxed Boolean, so it can be null, unlike switchType, which defaults to 0. Unboxing a null
     * from getOpen() throws NullPointerException.
     */
    Boolean isOpen;
    int switchType;
    String targetUsername;

    public Boolean getOpen() {
        return isOpen;
    }

    public int getSwitchType() {
        return switchType;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }
}

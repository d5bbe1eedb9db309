/*
 * Pairs a string label with a boxed Boolean status through plain accessors. Both fields are
 * package-private and start as null, so getSwitchStatus() can return null until it is set.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;

public class SetSwitchResponse implements Serializable {
    String label;
    Boolean switchStatus;

    public String getLabel() {
        return label;
    }

    public Boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSwitchStatus(Boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}

/*
 * Carries a switch label and its requested on/off state. Both setting activities post it through
 * EventBus after a setSwitch call returns.
 */
package net.torrilor.csdnplus.module.im.setting;

public class SwitchEvent {
    String label;
    boolean bool;

    public SwitchEvent(String label, boolean bool) {
        this.label = label;
        this.bool = bool;
    }

    public boolean getBool() {
        return bool;
    }

    public String getLabel() {
        return label;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

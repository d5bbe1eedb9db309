/*
 * Carries one boolean selection state, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class FootprintSelectEvent {
    public boolean isSelect;

    public FootprintSelectEvent(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

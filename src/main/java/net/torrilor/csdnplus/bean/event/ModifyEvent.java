/*
 * Carries an integer modify type and a string payload as public fields.
 */
package net.torrilor.csdnplus.bean.event;

public class ModifyEvent {

    public int modifyType;
    public String data;

    public ModifyEvent(int modifyType, String data) {
        this.modifyType = modifyType;
        this.data = data;
    }
}

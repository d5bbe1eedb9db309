/*
 * Holds one int type, set by the constructor or left 0 by the no-argument one.
 */
package net.torrilor.csdnplus.bean.gw;

public class EditorTypeRequest {
    /**
     * type : 1
     */

    public int type;

    public EditorTypeRequest(int type) {
        this.type = type;
    }

    public EditorTypeRequest() {
    }
}

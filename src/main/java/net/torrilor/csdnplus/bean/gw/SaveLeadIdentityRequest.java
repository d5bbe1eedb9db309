/*
 * Holds a value from the constructor; type defaults to 1.
 */
package net.torrilor.csdnplus.bean.gw;

public class SaveLeadIdentityRequest {
    public SaveLeadIdentityRequest(String value) {
        this.value = value;
    }

    public int type = 1;
    public String value;

}

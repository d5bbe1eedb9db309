/*
 * Request body holding one blinkId, set by the constructor.
 */
package net.torrilor.csdnplus.bean;

public class BlinkIdRequest {

    public String blinkId;

    public BlinkIdRequest(String blinkId) {
        this.blinkId = blinkId;
    }
}

/*
 * Wraps one userName string, set only by the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class UploadAtUserRequest {
    /**
     * userName :
     */

    public String userName;

    public UploadAtUserRequest(String userName) {
        this.userName = userName;
    }
}

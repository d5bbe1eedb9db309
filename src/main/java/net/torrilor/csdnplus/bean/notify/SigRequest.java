/*
 * Carries one public username field, set directly or through the one-argument constructor.
 */
package net.torrilor.csdnplus.bean.notify;

//文件名：net.torrilor.csdnplus.bean.notify.SigRequest.java
public class SigRequest {
    public String createUsername;

    public SigRequest() {
    }

    public SigRequest(String createUsername) {
        this.createUsername = createUsername;
    }
}

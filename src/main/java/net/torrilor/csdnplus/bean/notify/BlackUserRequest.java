/*
 * Pairs a username with the isFromTX flag, and the only constructor requires both values up front.
 */
package net.torrilor.csdnplus.bean.notify;

public class BlackUserRequest {
    public String blackUsername;
    public boolean isFromTX;

    public BlackUserRequest(String blackUsername, boolean isFromTX) {
        this.blackUsername = blackUsername;
        this.isFromTX = isFromTX;
    }
}

/*
 * Wraps one username, supplied through the only constructor, as its sole field.
 */
package net.torrilor.csdnplus.bean.gw;

public class CheckSetNameRequest {
    public String username;

    public CheckSetNameRequest(String username) {
        this.username = username;
    }
}

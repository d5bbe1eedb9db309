/*
 * A login token and a toBeActivated flag, both read-only; the flag defaults to false.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ThirdLoginBean implements Serializable {
    private String token;
    private boolean toBeActivated;

    public String getToken() {
        return token;
    }

    public boolean isToBeActivated() {
        return toBeActivated;
    }
}

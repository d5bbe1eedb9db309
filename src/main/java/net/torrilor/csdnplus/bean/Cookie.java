/*
 * Holds one cookie string, which only its getter exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Cookie implements Serializable {
    private String cookie;

    public String getCookie() {
        return cookie;
    }
}

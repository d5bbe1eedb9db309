/*
 * Holds one ua string, read through its only getter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UcBean implements Serializable {
    private String ua;

    public String getUa() {
        return ua;
    }
}

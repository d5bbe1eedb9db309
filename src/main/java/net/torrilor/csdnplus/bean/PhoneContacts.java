/*
 * A phone contact's display name and number, read-only, with no setters or constructor to fill
 * them.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PhoneContacts implements Serializable {
    private String mobileName;
    private String mobile;

    public String getMobileName() {
        return mobileName;
    }

    public String getMobile() {
        return mobile;
    }
}
